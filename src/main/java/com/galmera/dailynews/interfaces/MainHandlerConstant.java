package com.galmera.dailynews.interfaces;

/**
 * 语音合成发给界面 Handler 的消息编号（Message.what）
 */
public interface MainHandlerConstant {
    /** 日志文字，msg.obj 为内容 */
    int PRINT = 0;
    /** 合成引擎初始化完成 */
    int INIT_SUCCESS = 20000;
    /** 一段朗读播放结束 */
    int SPEECH_FINISH = 50000;
}
