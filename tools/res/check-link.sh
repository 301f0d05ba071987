#!/usr/bin/env bash
# Compile src/main/res and link it with the libraries' compiled resources (target/android/compiled, made by
# tools/android-res.sh) against framework-res.apk + the extras apk, with the stable ids; check type bytes.
# Usage (repo root): bash tools/res/check-link.sh [OUTDIR]
set -euo pipefail
BASE=$(pwd); O=${1:-/tmp/res-check}; W=$BASE/target/android
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf $O; mkdir -p $O/gen
aapt2 compile --dir src/main/res -o $O/app.zip
R_ARGS=(); for z in $W/compiled/*.zip; do R_ARGS+=(-R "$z"); done
aapt2 link -o $O/out.ap_ -I "$FW" -I $W/fw/android-extras.apk --manifest ${MANIFEST:-src/main/AndroidManifest.xml} \
  --min-sdk-version 24 --target-sdk-version 34 --auto-add-overlay --no-version-vectors --warn-manifest-validation \
  --stable-ids src/main/stable-ids.txt "${R_ARGS[@]}" -R $O/app.zip --java $O/gen --output-text-symbols $O/R.txt
python3 - "$O/R.txt" src/main/stable-ids.txt <<'PY'
import sys, collections
bytes_ = collections.defaultdict(set); ids = collections.Counter(); got = {}
for l in open(sys.argv[1]):
    f = l.split()
    if f[0] != 'int' or f[1] == 'styleable': continue
    v = int(f[3], 16); bytes_[f[1]].add(v >> 16 & 0xff); ids[v] += 1; got[(f[1], f[2])] = v
bad = {t: b for t, b in bytes_.items() if len(b) != 1}
owners = collections.defaultdict(set)
for t, b in bytes_.items():
    for x in b: owners[x].add(t)
shared = {hex(x): t for x, t in owners.items() if len(t) > 1}
dup = [hex(v) for v, c in ids.items() if c > 1]
miss = 0
for l in open(sys.argv[2]):
    k, v = l.split(' = '); t, n = k.split(':', 1)[1].split('/')
    if got.get((t, n)) != int(v, 16): miss += 1; print('pin not kept', k, v.strip(), hex(got.get((t, n), 0)))
print('types', {t: hex(min(b)) for t, b in sorted(bytes_.items())})
print('mixed bytes', bad, 'shared bytes', shared, 'duplicate ids', dup[:10], 'pins not kept', miss)
sys.exit(1 if bad or shared or dup or miss else 0)
PY
