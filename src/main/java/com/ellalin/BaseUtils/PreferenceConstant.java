package com.ellalin.BaseUtils;

/**
 * 偏好设置的常量，由 PreferenceHelper 实现（现有代码直接写键名，这里没有再用到的常量）
 */
public interface PreferenceConstant {
}
