/*
 * Wraps a city list entry with its name and image string, both read-only.
 */
package com.pridavio.freetime.Bean;

/** 城市列表（旧接口），每项带城市图片。 */
public class City {

    public static class ListBean {

        private String name;
        private String img;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }
}
