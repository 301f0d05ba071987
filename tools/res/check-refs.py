#!/usr/bin/env python3
"""Check that every R.<type>.<name> in src/main/java and every resource-id literal resolves in the linked R.txt.
Usage (repo root): python3 tools/res/check-refs.py /tmp/res-check/R.txt"""
import sys, os, re, collections
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import scan_refs, libinfo
R = collections.defaultdict(set); byval = {}
for l in open(sys.argv[1]):
    f = l.split()
    if f[0] == 'int':
        R[f[1]].add(f[2])
        if f[1] != 'styleable': byval[int(f[3], 16)] = (f[1], f[2])
    elif f[0] == 'int[]': R['styleable'].add(f[2])
pkgs, _, _ = libinfo.load('pom.xml')
refs = scan_refs.scan('src/main/java')
miss = collections.Counter(); ex = {}
for pkg, types in refs.items():
    for t, names in types.items():
        for n in names:
            if n not in R.get(t, ()):
                miss[(pkg in pkgs, t)] += 1; ex.setdefault((pkg in pkgs, t), []).append(f'{pkg}.R.{t}.{n}')
for k, c in sorted(miss.items()):
    print('unresolved', 'AAR-package' if k[0] else 'own', k[1], c, ex[k][:8])
LIT = re.compile(r'(?<![\w.])(21[3][0-9]{7})(?![\w.])'); bad = 0; n = 0
for root, _, files in os.walk('src/main/java'):
    for fn in files:
        if fn.endswith(('.kt', '.java')) and not fn.startswith('R$') and fn != 'R.java':
            for m in LIT.finditer(open(os.path.join(root, fn), errors='replace').read()):
                v = int(m.group(1))
                if 0x7f010000 <= v < 0x7f160000:
                    n += 1
                    if v not in byval: bad += 1; print('literal unresolved', fn, v, hex(v))
print(f'literals {n}, unresolved {bad}; refs missing {sum(miss.values())}')
