package com.pridavio.freetime.Bean;

/** 活动（旧接口）。DetailPages 只声明了这个类型的字段，没有用到成员。 */
public class EventBean {
}
