/*
 * One city with an id, a name, and namePinYin as a list of strings.
 */
package com.fenmemex.service.entity.recruit;

import java.io.Serializable;
import java.util.List;

/**
 * des:城市数据
 */
public class PositionCityBean implements Serializable{

    public int id;
    public String name;
    public List<String> namePinYin;
}
