package com.pridavio.freetime.entitys;

/**
 * Holds a tag name and an isSelected flag, which is false by default.
 */
public class TagdataBean  {


    public boolean isSelected;
    public String name;

}
