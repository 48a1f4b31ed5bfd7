/*
 * Shared constants: progress-prompt show and close codes, the temporary recording folder name, and
 * fixed request parameter strings.
 */
package com.fentarel.android.cgo4;

public interface ConstantValue {

    // 显示旋转的进度条
    public static final int PROMPT_PROGRESS_SHOW = 0;
    // 关闭旋转的进度条
    public static final int PROMPT_PROGRESS_CLOSE = 1;

    // 视频录制时所创建的临时文件位置
    public static final String MEDIA_RECORDER_DIR = "cgo3_recorder";

    public static final String COMPRESS = "DES"; // 业务请求参数加密方式

    public static final String AGENTERID = "1000002";

    public static final String SOURCE = "ivr";
}
