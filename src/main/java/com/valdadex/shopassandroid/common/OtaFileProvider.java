package com.valdadex.shopassandroid.common;

import androidx.core.content.FileProvider;

//文件共享 provider
public class OtaFileProvider extends FileProvider {
}
