package com.fenmemex.service.base;

import java.io.Serializable;

/**
 * Entity基类
 */


public class BaseUIEntity implements Serializable {
}
