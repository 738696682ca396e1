#!/usr/bin/env bash
# Builds the stand-ins of max_library's native libraries (libtensorflow_inference.so, libmaxai_android.so) with gcc,
# and takes org.openpnp:opencv's OpenCV library for this arch, into one folder for java.library.path.
# Args: output folder, java.home (JNI headers), openpnp opencv jar, its arch folder (x86_64 or ARMv8)
set -euo pipefail
OUT=$1 JAVA_HOME=$2 OPENCV_JAR=$3 OPENCV_ARCH=$4
DIR=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$OUT"
for lib in tensorflow_inference maxai_android; do
  if [ ! -f "$OUT/lib$lib.so" ] || [ "$DIR/$lib.c" -nt "$OUT/lib$lib.so" ]; then
    gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" -o "$OUT/lib$lib.so" "$DIR/$lib.c"
  fi
done
[ -f "$OUT/libopencv_java490.so" ] || unzip -qjo "$OPENCV_JAR" "nu/pattern/opencv/linux/$OPENCV_ARCH/libopencv_java490.so" -d "$OUT"
