// Stand-in for Baidu face (com.baidu.idl.face.platform.LivenessTypeEnum), not to be had here: the
// liveness actions a face check may ask for.
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye, Mouth, HeadUp, HeadDown, HeadLeft, HeadRight, HeadLeftOrRight
}
