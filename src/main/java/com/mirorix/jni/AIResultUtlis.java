/*
 * Finds the index of the largest score, either from a "|"-separated string of numbers or from a
 * float array. Both versions start from element 0 and update only on a strictly larger value, so
 * ties keep the earlier index.
 */
package com.mirorix.jni;

import android.text.TextUtils;

public class AIResultUtlis {
    /**
     * @param result
     * @return 最大值的索引，data : ["1.0|0|0"]；首项即为最大值或无法解析时返回 -1
     */
    public static int chaeckMaxIndex(String result) {
        int maxIndex = -1;
        // Input without "|" returns -1 at once, even a single number such as "0.9".
        if(!TextUtils.isEmpty(result)&&result.contains("|")){
            //["1|0|0|0...."]
            String[] parts = result.split("\\|");
            if (parts != null && parts.length >= 1) {
                int resltLength = parts.length;
                Float[] values = new Float[resltLength];
                // 以第一个数作为比较的初始值
                float maxValue;
                for (int j = 0; j < parts.length; j++) {
                    // A part that isn't a plain number makes Float.parseFloat throw
                    // NumberFormatException rather than returning.
                    values[j] = Float.parseFloat(parts[j]);
                }
                maxValue = values[0];
                // Example: "0.2|0.7|0.1" gives 1, while "0.7|0.2|0.1" gives -1 because nothing
                // beats values[0].
                for (int i = 0; i < resltLength; i++) {
                    if (values[i] > maxValue) {
                        maxValue = values[i];
                        maxIndex = i;
                    }
                }
            }
        }
        return maxIndex;
    }

    /**
     * @param results
     * @return 最大值的索引；首项即为最大值时返回 -1
     */
    public static int chaeckMaxIndex(float[] results) {
        // An empty array throws ArrayIndexOutOfBoundsException here.
        float maxValue = results[0];
        int maxIndex = -1;
        for (int k = 0; k < results.length; k++) {
            if (results[k] > maxValue) {
                maxValue = results[k];
                maxIndex = k;
            }
        }
        return maxIndex;
    }
}
