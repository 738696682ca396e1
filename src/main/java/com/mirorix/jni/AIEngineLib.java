package com.mirorix.jni;

/**
 * AI引擎操作相关的接口
 */
public class AIEngineLib {
    static {
        // The library must be loaded before the native Open() call. A load failure throws
        // UnsatisfiedLinkError and leaves the class unusable.
        System.loadLibrary("maxai_android");
        Open();
    }
    private static final native void Open();

    /**
     * Counterpart of the Open() call made once in the static block.
     */
    public static final native void Close();

    /**
     * load model
     * @param model_file_path 模型文件路径
     * @param model_version 模型版本
     * @param auth_token app token（maxrobot after verify）
     * @param app_key app key
     * @return code
     */
    public static native AIResult LoadModel(String model_file_path, String model_version, String auth_token,String app_key);


    /**
     * run model
     * @param request_json json格式参数
     *                   {
     *                   "n_item" : 1,
     *                   "n_color" : 4,
     *                   "scale" : 1.0,
     *                   "mean" : [1.7931, -2.0328, 2.1035],
     *                   "std" : [0.2203, 0.0993, 0.1166],
     *                   "tag" : 63,
     *                   "option" : -1
     *                   }
     * @param image_data base64编码的图片数据，已去除头部，但可以带CR或LF
     * @param image_width 图片宽
     * @param image_height 图片高
     */
    public static native AIResult RunModel(String request_json, String image_data,
                                           int image_width, int image_height);

    /**
     * 鉴权接口
     * @param model_version 模型版本
     * @param auth_token auth token
     * @return 0 -- verify token ok
     *
     */
    public static native  AIResult VerifyToken(String model_version,String auth_token);
}
