// Stand-in for Baidu face (com.baidu.idl.face.platform.FaceConfig), not to be had here: the face
// check settings the app makes; kept, not used (there is no face check here).
package com.baidu.idl.face.platform;

import java.util.List;

public class FaceConfig {
    private float blurnessValue, brightnessValue, occlusionValue, notFaceValue, eyeClosedValue;
    private int headPitchValue, headYawValue, minFaceSize, cacheImageNum, cropHeight, secType;
    private float scale;
    private List<LivenessTypeEnum> livenessTypeList;
    private boolean livenessRandom, sound;

    public void setBlurnessValue(float v) {
        blurnessValue = v;
    }

    public void setBrightnessValue(float v) {
        brightnessValue = v;
    }

    public void setOcclusionValue(float v) {
        occlusionValue = v;
    }

    public void setNotFaceValue(float v) {
        notFaceValue = v;
    }

    public void setHeadPitchValue(int v) {
        headPitchValue = v;
    }

    public void setHeadYawValue(int v) {
        headYawValue = v;
    }

    public void setMinFaceSize(int v) {
        minFaceSize = v;
    }

    public void setEyeClosedValue(float v) {
        eyeClosedValue = v;
    }

    public void setCacheImageNum(int v) {
        cacheImageNum = v;
    }

    public void setLivenessTypeList(List<LivenessTypeEnum> list) {
        livenessTypeList = list;
    }

    public void setLivenessRandom(boolean random) {
        livenessRandom = random;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setCropHeight(int v) {
        cropHeight = v;
    }

    public void setSecType(int v) {
        secType = v;
    }
}
