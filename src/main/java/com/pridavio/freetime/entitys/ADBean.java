package com.pridavio.freetime.entitys;

/** 广告列表（ADSResponse）的一项，目前没有地方读它的成员。 */
public class ADBean {
}
