/*
 * Wraps a single TensorFlow inference session held in companion state: loadModel must succeed
 * before runModel can produce a result, and close releases it. runModel routes by model id to one
 * of two classifiers. Each one turns a bitmap into a float pixel buffer through getPixels, feeds
 * that buffer and a false training flag, runs the softmax node and maps the scores into a
 * PBResult. With no model loaded, both classifiers return a default, unsuccessful result. saveFile
 * separately writes bitmaps as JPEG into the app's external cache.
 */
package com.garvorix.max_library.tensorflow

import android.graphics.Bitmap
import android.util.Log

import com.google.gson.Gson
import com.mirorix.jni.AIResultUtlis
import com.garvorix.max_library.base.GarvoRixMax
import com.garvorix.max_library.util.LogUtil

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import org.tensorflow.contrib.android.TensorFlowInferenceInterface

class TfUtlis {
    companion object {
        var TAG="TfUtlis"
        /**
         * Shared by every caller of the companion; loadModel overwrites it and close clears it.
         */
        private var inferenceInterface: TensorFlowInferenceInterface? = null
        /**
         * Stored and returned as is by getIndex and setIndex; no other method here reads it.
         */
        private var index: Int = 0
        /**
         * 加载模型
         * @return 是否成功
         */
        fun loadModel(modPath: String): Boolean {
            // Any exception while opening the file or building the graph is logged and reported as
            // false, and the field keeps its previous value because the assignment never happens.
            return try {
                //加载模型
                inferenceInterface = FileInputStream(File(modPath)).use { TensorFlowInferenceInterface(it) }
                Log.i(TAG, "加载模型成功 地址: ${modPath}")
                true
            } catch (e: Exception) {
                Log.i(TAG, "加载模型失败 地址: ${modPath}")
                false
            }
        }


        /**
         * 运行模型
         * @param modeId 模型id
         * @param img 图片数据
         * @return 比对结果
         */
        fun runModel(modeId: String?, img: Bitmap): PBResult {
            // Unknown ids, including null, throw instead of returning a failed result.
            return when (modeId) {
                "idcard_detection" -> {
                    runIdcard(img)
                }

                "vrc_frame" -> {
                    runCarOCR(img)
                }

                else -> {
                    throw IllegalAccessException("未找到模型${modeId}")
                }
            }
        }

        private fun runCarOCR(loadImg: Bitmap): PBResult {
            val result = PBResult()
            if (inferenceInterface != null) {
                val tfii = inferenceInterface!!

                // The image is scaled to 100x100 whatever its aspect ratio, to match the
                // 1x100x100x3 input tensor fed below.
                val w = 100
                val h = 100

                val cropSize = 100
                val bitmap = Bitmap.createScaledBitmap(loadImg, w, h, true)
                val pixels = getPixels(bitmap)
                tfii.feed("define_input/input_data", pixels, 1, cropSize.toLong(), cropSize.toLong(), 3)
                tfii.feed("define_input/training", BooleanArray(1) { false })
                // Two softmax scores; type holds the index that AIResultUtlis.chaeckMaxIndex
                // returns for them, and only an index of 1 marks success.
                val outs = FloatArray(2)
                tfii.run(arrayOf("MobileNet/Softmax"))
                tfii.fetch("MobileNet/Softmax", outs)
                result.data = outs
                LogUtil.d(TAG, "模型运行结果: ${Gson().toJson(outs)}")
                val chaeckMaxIndex = AIResultUtlis.chaeckMaxIndex(outs)
                result.type = "$chaeckMaxIndex"

                if(chaeckMaxIndex == 1){
                    result.isOk = true
                }
            }
            return result
        }

        private fun runIdcard(img: Bitmap): PBResult {
            //宽和高均为200
            if (img.width!=200 || img.height!=200) {
                throw NullPointerException("图片尺寸不符合要求")
            }
            val result = PBResult()

            if (inferenceInterface != null) {
                val tfii = inferenceInterface!!
                tfii.feed(
                    "define_input/input_data",
                    getPixels(img),
                    1,
                    200.toLong(),
                    200.toLong(),
                    3
                )
                tfii.feed("define_input/training", BooleanArray(1) { false })

                val outs = FloatArray(3)
                tfii.run(arrayOf("MobileNet/Softmax"))
                tfii.fetch("MobileNet/Softmax", outs)
                result.data = outs
                LogUtil.d(TAG, "模型运行结果: ${Gson().toJson(outs)}")
                // This is an argmax over three classes. If two scores tie, maxIndex picks the lower
                // index. Class 0 is a reject, while classes 1 and 2 both count as success.
                val maxValue = outs.max()!!
                val maxIndex = outs.indexOfFirst { it == maxValue }
                when (maxIndex) {
                    0 -> {
                        result.isOk = false
                        result.type = "0"
                    }

                    1 -> {
                        result.isOk = true
                        result.type = "1"
                    }

                    2 -> {
                        result.isOk = true
                        result.type = "2"
                    }
                }
            }
            return result
        }

        /**
         * 关闭模型
         */
        fun close() {
            // Nulling the field after closing makes later runs return the default result and turns
            // repeated close calls into no-ops.
            if (inferenceInterface != null) {
                inferenceInterface!!.close()
                inferenceInterface = null
            }
        }

        fun getIndex(): Int {
            return index
        }

        fun setIndex(index: Int) {
            Companion.index = index
        }

        //  这边采用的是Mat对象来对图片进行处理
        private fun getPixels(rgbBitmap: Bitmap): FloatArray {
            // Round-trips through OpenCV. After the RGBA-to-BGR conversion, the bitmap's red byte
            // holds the original blue, so the loop below emits each pixel in B, G, R order.
            val mat = Mat()
            Utils.bitmapToMat(rgbBitmap, mat)
            Imgproc.cvtColor(mat, mat, Imgproc.COLOR_RGBA2BGR)
            val bitmap = Bitmap.createBitmap(mat.width(), mat.height(), Bitmap.Config.ARGB_8888)
            Utils.matToBitmap(mat, bitmap)
            // One float per channel per pixel, so a 200x200 image gives 120000 values.
            val pixels = IntArray(bitmap.height * bitmap.width)
            val floatValues = FloatArray(bitmap.height * bitmap.width * 3)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            // Pixel i fills slots 3i to 3i+2 from the red, green and blue bytes of the packed ARGB
            // int. Alpha is dropped and values stay in 0..255 with no normalisation; for example,
            // 0xFF102030 gives 16, 32, 48.
            for (i in pixels.indices) {
                floatValues[i * 3 + 2] = (pixels[i] and 0xFF).toFloat()
                floatValues[i * 3 + 1] = (pixels[i] shr 8 and 0xFF).toFloat()
                floatValues[i * 3 + 0] = (pixels[i] shr 16 and 0xFF).toFloat()
            }
            return floatValues
        }

        fun saveFile(bm: Bitmap, fileName: String): String {
            // A null application or a null external cache directory ends in a NullPointerException
            // from the !! operator.
            val dirPath = "${GarvoRixMax.application?.externalCacheDir!!.absolutePath}/saveimg/"
            val dirFile = File(dirPath)
            if (!dirFile.exists()) {
                dirFile.mkdir()
            }
            // A file of the same name in saveimg is overwritten.
            val myCaptureFile = File(dirPath + fileName)
            val bos = BufferedOutputStream(FileOutputStream(myCaptureFile))
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            bos.flush()
            bos.close()
            return myCaptureFile.absolutePath
        }

    }
}
