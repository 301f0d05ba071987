#!/bin/sh
# Builds the stand-in native libraries "cpt" (cpt.c), Fresco's "imagepipeline" (imagepipeline.c) and the Weibo SDK's
# "sharewind" (sharewind.c) as OUTDIR/lib*.so for the host (x86_64 or arm64).
# Usage: stubs/native/build.sh OUTDIR
set -e
out="${1:?usage: build.sh OUTDIR}"
here="$(cd "$(dirname "$0")" && pwd)"
if [ -z "$JAVA_HOME" ]; then
    JAVA_HOME="$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"
fi
mkdir -p "$out"
${CC:-gcc} -O2 -shared -fPIC -Wall \
    -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$out/libcpt.so" "$here/cpt.c"
${CC:-gcc} -O2 -shared -fPIC -Wall \
    -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$out/libimagepipeline.so" "$here/imagepipeline.c"
${CC:-gcc} -O2 -shared -fPIC -Wall \
    -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$out/libsharewind.so" "$here/sharewind.c"
