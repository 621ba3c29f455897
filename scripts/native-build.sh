#!/usr/bin/env bash
# Builds the native stand-ins in stubs/native with gcc into <target>/native, one library under each
# name the Java classes load: HWPuSDK loads FEC, SEC, securec, hwpusdk and HUPuSDKJNI (the camera);
# FfmpegPlayer loads videoPlayerNative (the player).
# Usage: native-build.sh <target dir> <java home>   (run by exec-maven-plugin in generate-sources)
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$1/native
java_home=$2
src=$root/stubs/native
mkdir -p "$out"
cc() {
    gcc -shared -fPIC -O2 -Wall -pthread -I"$java_home/include" -I"$java_home/include/linux" -o "$out/lib$1.so" "$2"
}
for lib in FEC SEC securec hwpusdk; do
    cc "$lib" "$src/empty.c"
done
cc HUPuSDKJNI "$src/camera_device.c"
cc videoPlayerNative "$src/video_player.c"
