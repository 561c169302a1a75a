/*
 * Wraps the position tree in a single positions field.
 */
package com.fenmemex.service.entity.recruit;

import java.io.Serializable;

/**
 * des: 反参有职位
 */
public class JobBean implements Serializable{

    public PositionShowBean positions;

}
