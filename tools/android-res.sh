#!/usr/bin/env bash
# Android resource step for a plain-JVM (Robolectric) build. Run by Maven in generate-sources.
#   1. unzip every AAR (copied by maven-dependency-plugin: main ones to target/aar-files, test-only ones to
#      target/aar-files-test) into target/android/aars/<name>/, and their classes.jar + libs/*.jar into
#      target/classes (main) or target/test-classes (test-only), so they are on the compile/test classpaths
#   2. inline <macro> resources (unknown to Debian's aapt2 10), aapt2-compile each AAR's res/ and the app's res/
#   3. link everything against framework-res.apk (API 29) + a generated "android-extras.apk" holding the
#      newer public framework resources (API 35 ids, read from android-all's android.R)
#   4. merge the libraries' manifests into the app's (target/android/AndroidManifest.xml)
#   5. write target/resources.ap_ (binary resources for Robolectric), the app R.java + one filtered R.java per
#      library package, and javac them into target/classes
# Needs: Debian packages aapt (aapt2 10) + android-framework-res (API 29), python3, unzip, a JDK.
# Usage: android-res.sh BASEDIR ANDROID_ALL_JAR
set -euo pipefail
BASE=$1; ANDROID_ALL=$2
T=$BASE/target; TOOLS=$BASE/tools
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MIN_SDK=${MIN_SDK:-24}; TARGET_SDK=${TARGET_SDK:-35}
W=$T/android; mkdir -p $W $T/classes $T/test-classes
start=$(date +%s%N)
uz() { local r=0; unzip -q -o "$@" > /dev/null 2>&1 || r=$?; [ $r -eq 0 ] || [ $r -eq 11 ] || [ $r -eq 1 ]; }   # 11: an -x pattern matched nothing; 1: a warning

# 1. unpack AARs (only when the set of AARs changed)
stamp=$(ls -l $T/aar-files $T/aar-files-test 2>/dev/null | md5sum | cut -d' ' -f1)
if [ "$(cat $W/aars.stamp 2>/dev/null)" != "$stamp" ]; then
  rm -rf $W/aars; mkdir -p $W/aars
  for f in $T/aar-files/*.aar $T/aar-files-test/*.aar; do
    [ -f "$f" ] || continue
    case "$f" in */aar-files-test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
    n=$(basename "$f" .aar); d=$W/aars/$n
    uz "$f" -d "$d" -x 'jni/*' 'lint.jar' 'annotations.zip'
    # keep META-INF/*.kotlin_module: kotlinc needs them to find top-level functions
    [ -f "$d/classes.jar" ] && uz "$d/classes.jar" -d $out -x 'META-INF/*.MF' 'META-INF/*.SF' 'META-INF/*.RSA'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && uz "$j" -d $out -x 'META-INF/*.MF' 'META-INF/*.SF' 'META-INF/*.RSA'; done
  done
  rm -rf $W/res-pre $W/compiled; echo "$stamp" > $W/aars.stamp
fi

# 2. compile library resources (cached), then the app's own
if [ ! -d $W/compiled ]; then
  python3 $TOOLS/prep-res.py $W/res-pre $W/aars/*/
  mkdir -p $W/compiled
  for d in $W/res-pre/*/; do aapt2 compile --dir "$d" -o $W/compiled/$(basename "$d").zip; done
fi
if [ ! -f $W/fw/android-extras.apk ]; then python3 $TOOLS/gen-fw-extras.py "$ANDROID_ALL" "$FW" $W/fw; fi
rm -f $W/app.zip
if [ -d $BASE/src/main/res ]; then aapt2 compile --dir $BASE/src/main/res -o $W/app.zip; fi

# 3. manifest: app manifest + libraries' components/permissions
python3 $TOOLS/merge-manifest.py ${MANIFEST:-$BASE/src/main/AndroidManifest.xml} $W/AndroidManifest.xml $W/aars/*/

# 4. link. Every library is an overlay (-R, file-name order), the app's res last so that it wins.
R_ARGS=(); for z in $W/compiled/*.zip; do R_ARGS+=(-R "$z"); done
[ -f $W/app.zip ] && R_ARGS+=(-R $W/app.zip)
A_ARGS=(); for a in $BASE/src/main/assets $W/aars/*/assets; do [ -d "$a" ] && A_ARGS+=(-A "$a"); done
STABLE=(); [ -f $BASE/src/main/stable-ids.txt ] && STABLE=(--stable-ids $BASE/src/main/stable-ids.txt)
rm -rf $W/gen; mkdir -p $W/gen
aapt2 link -o $T/resources.ap_ \
  -I "$FW" -I $W/fw/android-extras.apk \
  --manifest $W/AndroidManifest.xml \
  --min-sdk-version $MIN_SDK --target-sdk-version $TARGET_SDK \
  --auto-add-overlay --no-version-vectors --warn-manifest-validation \
  "${STABLE[@]}" "${A_ARGS[@]}" "${R_ARGS[@]}" \
  --java $W/gen --output-text-symbols $W/R.txt --emit-ids $W/ids-emitted.txt

# 5. R classes: app R from aapt2, library R classes filtered by each AAR's R.txt, compiled into target/classes
# the project's other R packages (src/main/r-packages.txt) share the app's own resources
EXTRA_R_PACKAGES=$BASE/src/main/r-packages.txt APP_RES=$BASE/src/main/res python3 $TOOLS/gen-lib-r.py $W/R.txt $W/gen $W/aars/*/
find $W/gen -name R.java > $W/r-sources.txt
javac -J-Xmx4g -nowarn -encoding UTF-8 --release 17 -d $T/classes @$W/r-sources.txt
# the app's own native library stand-in (stubs/native)
if [ -f $BASE/stubs/native/build.sh ]; then bash $BASE/stubs/native/build.sh $T/native; fi
# the compile classpath, for tools/kc.sh and tools/exclusions.py
echo "$T/classes:$(cat $T/deps-cp.txt):$ANDROID_ALL" > $T/cp.txt
echo "android-res: done in $(( ($(date +%s%N) - start) / 1000000 )) ms"
