#!/usr/bin/env python3
"""Write R.java for each library package, containing only the symbols that the library's own
R.txt lists (as AGP does), with the final values from the app's R.txt (aapt2 --output-text-symbols).
Usage: gen-lib-r.py FINAL_R_TXT OUT_DIR AAR_DIR...   (package name taken from each AAR's AndroidManifest.xml)
With EXTRA_R_PACKAGES=file and APP_RES=dir in the environment, each package listed in that file gets an R class
with the symbols that the app's own res/ declares (the project's other R packages share the app's resources).
"""
import os, re, sys
final_txt, out, aars = sys.argv[1], sys.argv[2], sys.argv[3:]
final = {}
for line in open(final_txt):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    final[(typ, name)] = (kind, value)
# aapt2 10 accepts a --stable-ids file that gives two resource types the same type byte and then writes a
# broken table: check that every type has exactly one type id and no type id is shared.
type_ids = {}
for (typ, name), (kind, value) in final.items():
    if kind == 'int' and typ != 'styleable':
        type_ids.setdefault(typ, set()).add(int(value, 16) >> 16)
owners = {}
for typ, tids in type_ids.items():
    if len(tids) > 1: sys.exit(f'error: resource type {typ} got several type ids {sorted(hex(t) for t in tids)} (check stable-ids)')
    owners.setdefault(tids.pop(), []).append(typ)
for tid, typs in owners.items():
    if len(typs) > 1: sys.exit(f'error: type id {hex(tid)} shared by {typs} (check stable-ids)')
wanted = {}  # package -> set of (type, name)
for a in aars:
    rtxt = os.path.join(a, 'R.txt')
    if not os.path.isfile(rtxt) or os.path.getsize(rtxt) == 0: continue
    m = re.search(r'package="([^"]+)"', open(os.path.join(a, 'AndroidManifest.xml'), encoding='utf-8').read())
    s = wanted.setdefault(m.group(1), set())
    for line in open(rtxt):
        p = line.split(' ', 3)
        if len(p) >= 3: s.add((p[1], p[2]))
def app_res_symbols(res):
    syms, styleables = set(), set()
    for d in os.listdir(res):
        typ = d.split('-')[0]
        for f in os.listdir(os.path.join(res, d)):
            path = os.path.join(res, d, f)
            text = open(path, encoding='utf-8', errors='replace').read() if f.endswith('.xml') else ''
            if typ != 'values':
                syms.add((typ, f.split('.')[0]))
            else:
                for tag, attrs in re.findall(r'<([\w-]+)((?:\s+[\w:]+="[^"]*")*)\s*/?>', text):
                    m = re.search(r'\bname="([^"]+)"', attrs)
                    if not m: continue
                    name = m.group(1).replace('.', '_')
                    t = re.search(r'\btype="([^"]+)"', attrs)
                    kind = {'string-array': 'array', 'integer-array': 'array', 'item': t.group(1) if t else None,
                            'declare-styleable': 'styleable', 'public': None, 'eat-comment': None}.get(tag, tag)
                    if kind == 'styleable': styleables.add(name)
                    elif kind and not name.startswith('android:'): syms.add((kind, name))
            syms.update(('id', i) for i in re.findall(r'@\+id/([\w.]+)', text))
    return syms, styleables

if os.environ.get('EXTRA_R_PACKAGES') and os.path.isfile(os.environ['EXTRA_R_PACKAGES']):
    own, styleables = app_res_symbols(os.environ['APP_RES'])
    own |= {(t, n) for (t, n) in final if t == 'styleable' and (n in styleables or n.split('_')[0] in styleables
            or any(n.startswith(s + '_') for s in styleables))}
    for line in open(os.environ['EXTRA_R_PACKAGES']):
        pkg = line.strip()
        if pkg and not pkg.startswith('#'):
            wanted.setdefault(pkg, set()).update(k for k in own if k in final)

n = 0
for pkg, syms in sorted(wanted.items()):
    by_type, missing = {}, []
    for typ, name in sorted(syms):
        if (typ, name) not in final: missing.append(f'{typ}/{name}'); continue
        by_type.setdefault(typ, []).append((name, *final[(typ, name)]))
    if missing: print(f'warning: {pkg}: {len(missing)} symbols not in final R.txt, e.g. {missing[:3]}', file=sys.stderr)
    d = os.path.join(out, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write(f'package {pkg};\n\npublic final class R {{\n  private R() {{}}\n')
        for typ, fields in sorted(by_type.items()):
            f.write(f'  public static final class {typ} {{\n    private {typ}() {{}}\n')
            for name, kind, value in fields:
                if kind == 'int[]':
                    f.write(f'    public static final int[] {name} = {value.replace("{", "{").replace("}", "}")};\n')
                else:
                    f.write(f'    public static final int {name} = {value};\n')
            f.write('  }\n')
        f.write('}\n')
    n += 1
print(f'{n} library R classes written', file=sys.stderr)
