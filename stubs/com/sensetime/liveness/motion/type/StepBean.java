// Stand-in for the SenseTime liveness sample module (com.sensetime.liveness.motion), not to be had here:
// one step of the motion sequence: its name and state.
package com.sensetime.liveness.motion.type;

public class StepBean {

    public enum StepState {
        STEP_UNDO, STEP_CURRENT, STEP_COMPLETED
    }

    private final String name;
    private StepState stepState;

    public StepBean(String name, StepState stepState) {
        this.name = name;
        this.stepState = stepState;
    }

    public String getName() {
        return name;
    }

    public StepState getStepState() {
        return stepState;
    }

    public void setStepState(StepState stepState) {
        this.stepState = stepState;
    }
}
