package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

/** 获取/校验验证码的返回，只看 code。 */
public class RegisterGetCodeResponse extends BaseEntity {
}
