/*
 * Gson model of a coded response whose dict object has the numeric string keys "0", "1" and "2",
 * each holding a list of items made of an id, a name and a tag type.
 */
package com.pridavio.freetime.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserStatue_ygz {

    public int code;
    public String msg;
    public DictBean dict;

    public static class DictBean {

        /**
         * Gson maps the JSON key "0" onto this field; a key that is absent leaves the list null.
         */
        @SerializedName("0")
        public List<OneBean> value0;
        @SerializedName("1")
        public List<OneBean> value1;
        @SerializedName("2")
        public List<OneBean> value2;

        public static class OneBean {

            public int id;
            public String name;
            public int tag_type;

        }
    }
}
