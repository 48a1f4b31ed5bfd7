package com.fentarel.android.cgo4.logic.rtsp;

/**
 * Camera setting categories, with DEFAULT as the placeholder. FORMAT_SDCARD and RESET name actions
 * rather than values. Inserting or reordering entries changes their ordinal() values.
 */
public enum SetType {
    DEFAULT,                     //Default value
    AF_MODE,                     //AF mode
    AF_MODE_CUSTOM,              //AF mode is custom
    COLOR_MODE,                  //Color mode
    FLASH_MODE,                  //Flash mode
    ASPECTRATIO,                 //Aspect ratio
    PICTSIZE,                    //Picture size
    PHOTO_QUALITY,               //Photo quality
    FOCUS_MODE,                  //Focus mode
    LIGHTMET,                    //Lightmeter value
    MACRO_MODE,                  //Macro mode
    VIDEO_FORMAT,                //Video format
    VIDEO_QUALITY,               //Video quality
    REMOTE_REC_MODE,             //Remote camera record mode
    CREATIVE_MOVIE,              //Creative movie
    SYSTEM_FREQUENCY,            //System frequency
    CONTINUOUS_AF,               //Continuous AF setting
    OIS,                         //OIS setting
    MIC_LEVEL,                   //Mic level
    EXPOSURE,                    //Exposure value
    ISO,                         //ISO value
    WHITE_BALANCE,               //White balance
    PEAKING,                     //Peaking setting
    DRIVE_MODE,                  //Drive mode setting
    BURST_SPEED,                 //Burst speed
    SELF_TIMER,                  //Self-timer
    AUTO_BRACKET,                //Auto bracket
    COLOR_TEMPERATURE,           //Color temperature
    FORMAT_SDCARD,               //Format memory card
    RESET,                       //Reset settings of camera
}
