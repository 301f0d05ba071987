#!/usr/bin/env python3
"""Scan src/main/java for every R.<type>.<name> reference and the R package it goes through.
Writes JSON: {"refs": {pkg: {type: {name: [files...]}}}}"""
import os, re, sys, json
SRC = sys.argv[1] if len(sys.argv) > 1 else 'src/main/java'
PKG_RE = re.compile(r'^\s*package\s+([\w.]+)', re.M)
IMP_R = re.compile(r'^\s*import\s+([\w.]+)\.R(?:\s+as\s+(\w+))?\s*;?\s*$', re.M)
IMP_RT = re.compile(r'^\s*import\s+([\w.]+)\.R\.([a-z]+)(?:\s+as\s+(\w+))?\s*;?\s*$', re.M)
IMP_RN = re.compile(r'^\s*import\s+([\w.]+)\.R\.([a-z]+)\.(\w+)(?:\s+as\s+(\w+))?\s*;?\s*$', re.M)
FQ = re.compile(r'(?<![\w.])((?:[a-z_][\w]*\.)+)R\.([a-z]+)\.(\w+)')
UNQ = re.compile(r'(?<![\w.])(\w+)\.([a-z]+)\.(\w+)')
TYPES = {'id','string','layout','color','drawable','dimen','styleable','style','anim','attr','array','mipmap',
         'font','animator','raw','integer','bool','plurals','menu','xml','interpolator','transition','navigation'}
def strip_comments(s):
    s = re.sub(r'/\*.*?\*/', lambda m: '\n' * m.group(0).count('\n'), s, flags=re.S)
    return re.sub(r'(?<![:"\\])//[^\n]*', '', s)
def scan(src):
    refs = {}
    def add(pkg, t, n, f):
        refs.setdefault(pkg, {}).setdefault(t, {}).setdefault(n, []).append(f)
    for root, _, files in os.walk(src):
        for fn in files:
            if not fn.endswith(('.java', '.kt')): continue
            p = os.path.join(root, fn); rel = os.path.relpath(p, src)
            s = open(p, encoding='utf-8', errors='replace').read()
            if 'R.' not in s and '.R' not in s: continue
            m = PKG_RE.search(s); pkg = m.group(1) if m else ''
            aliases = {'R': pkg}
            for m in IMP_R.finditer(s): aliases[m.group(2) or 'R'] = m.group(1)
            typeal = {}
            for m in IMP_RT.finditer(s):
                if m.group(2) in TYPES: typeal[m.group(3) or m.group(2)] = (m.group(1), m.group(2))
            for m in IMP_RN.finditer(s):
                if m.group(2) in TYPES: add(m.group(1), m.group(2), m.group(3), rel)
            body = strip_comments(s)
            body = re.sub(r'^\s*import\s.*$', '', body, flags=re.M)
            for m in FQ.finditer(body):
                q = m.group(1)[:-1]
                if q == 'android' or m.group(2) not in TYPES: continue
                add(q, m.group(2), m.group(3), rel)
            for m in UNQ.finditer(body):
                a, t, n = m.groups()
                if a in aliases and t in TYPES:
                    add(aliases[a], t, n, rel)
            for al, (q, t) in typeal.items():
                for m in re.finditer(r'(?<![\w.])' + al + r'\.(\w+)', body):
                    add(q, t, m.group(1), rel)
    return refs
if __name__ == '__main__':
    r = scan(SRC)
    json.dump({'refs': r}, open(sys.argv[2] if len(sys.argv) > 2 else '/dev/stdout', 'w'), indent=0, sort_keys=True)
