#!/usr/bin/env bash
# Compile a set of Kotlin/Java files against the build's classpath (target/cp.txt, written by the resource step):
# kotlinc over all given files (it reads the Java ones), then javac over the Java ones.
# Usage: tools/kc.sh OUTDIR FILE...      (prints the compilers' errors; exit status 1 when either fails)
set -u
HERE=$(cd "$(dirname "$0")/.." && pwd); T=$HERE/target
OUT=$1; shift
[ -f $T/kotlinc-cp.txt ] || (cd $HERE/tools/kotlinc && mvn -B -q dependency:build-classpath -Dmdep.outputFile=$T/kotlinc-cp.txt >/dev/null)
mkdir -p "$OUT"; CP=$(cat $T/cp.txt); P=$T/kotlin-plugins
ARGS=$(mktemp); printf '%s\n' "$@" > $ARGS
rc=0
if grep -q '\.kt$' $ARGS; then
  java -Xmx${KC_HEAP:-6g} -Xss8m -cp "$(cat $T/kotlinc-cp.txt)" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
    -no-stdlib -no-reflect -jvm-target 17 -nowarn -module-name crucio -d "$OUT" -cp "$CP" -Xfriend-paths=$T/classes \
    -Xplugin=$P/kotlin-compose-compiler-plugin-embeddable.jar -Xplugin=$P/kotlin-parcelize-compiler.jar \
    -Xplugin=$P/kotlin-serialization-compiler-plugin-embeddable.jar \
    -Xnullability-annotations=@android.annotation:warn @$ARGS || rc=1
fi
J=$(mktemp); grep '\.java$' $ARGS > $J || true
if [ $rc -eq 0 ] && [ -s $J ]; then
  javac -J-Xmx${KC_HEAP:-6g} -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 -proc:none -d "$OUT" -cp "$OUT:$CP" @$J || rc=1
fi
rm -f $ARGS $J; exit $rc
