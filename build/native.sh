#!/bin/bash
# Builds the Opus JNI replacement (stubs/opus/mnopus.c) into <target>/native/libmnopus.so with
# gcc, the JDK's JNI headers and Debian's libopus (package libopus-dev), on the host's
# architecture (x86_64 or aarch64).
# Usage: bash build/native.sh <target dir>
set -e
here="$(cd "$(dirname "$0")/.." && pwd)"
target="${1:?usage: native.sh <target dir>}"
out="$target/native"
src="$here/stubs/opus/mnopus.c"

jdk="$JAVA_HOME"
if [ -z "$jdk" ] || [ ! -f "$jdk/include/jni.h" ]; then
    jdk="$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"
fi
if [ ! -f "$jdk/include/jni.h" ]; then
    echo "native.sh: no jni.h under $jdk (set JAVA_HOME to a JDK)" >&2
    exit 1
fi
if [ ! -f /usr/include/opus/opus.h ]; then
    echo "native.sh: /usr/include/opus/opus.h missing (apt-get install libopus-dev)" >&2
    exit 1
fi

mkdir -p "$out"
if [ "$out/libmnopus.so" -nt "$src" ] && [ "$out/libmnopus.so" -nt "$0" ]; then
    exit 0
fi
gcc -shared -fPIC -O2 -Wall \
    -I"$jdk/include" -I"$jdk/include/linux" \
    -o "$out/libmnopus.so" "$src" -lopus -lpthread
