/*
 * Models a three-level tree: ChildrenBeanXX holds ChildrenBeanX, which holds ChildrenBean, and
 * each node has id, value, label, name and order. The nested classes are static, so they carry no
 * outer reference.
 */
package com.fenmemex.service.entity.recruit;

import java.io.Serializable;
import java.util.List;

/**
 * des:职位显示
 */
public class PositionShowBean implements Serializable {

    public int id;
    public List<ChildrenBeanXX> children;

    public static class ChildrenBeanXX implements Serializable {

        public int id;
        public String value;
        public String label;
        public String name;
        public int order;
        public List<ChildrenBeanX> children;

        public static class ChildrenBeanX implements Serializable {

            public int id;
            public String value;
            public String label;
            public String name;
            public int order;
            public List<ChildrenBean> children;
            public static class ChildrenBean implements Serializable{

                public int id;
                public String value;
                public String label;
                public String name;
                public int order;
                /**
                 * List<?> leaves any deeper nodes untyped, so check elements before casting.
                 */
                public List<?> children;
            }
        }
    }
}
