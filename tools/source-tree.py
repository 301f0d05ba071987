#!/usr/bin/env python3
"""Lay out the sources that the build compiles as hard links in target/src-main:
src/main/java less the paths and globs in excluded-sources.txt, plus stubs/ (less stubs/native).
Usage: source-tree.py BASEDIR"""
import fnmatch, os, shutil, sys

def read_excluded(path):
    exact, globs = set(), []
    if os.path.exists(path):
        for line in open(path, encoding='utf-8'):
            line = line.split('  #', 1)[0].strip()  # a path may be followed by '  # reason'
            if not line or line.startswith('#'): continue
            if any(c in line for c in '*?[') or line.endswith('/'): globs.append(line)
            else: exact.add(line)
    return exact, globs

def is_excluded(rel, exact, globs):
    if rel in exact: return True
    for g in globs:
        if g.endswith('/'):
            if rel.startswith(g): return True
        elif fnmatch.fnmatchcase(rel, g): return True
    return False

def main(base):
    src, stubs, out = os.path.join(base, 'src/main/java'), os.path.join(base, 'stubs'), os.path.join(base, 'target/src-main')
    exact, globs = read_excluded(os.path.join(base, 'excluded-sources.txt'))
    shutil.rmtree(out, ignore_errors=True)
    n = 0
    for root, name in ((src, None), (stubs, 'stubs')):
        for d, _, files in os.walk(root):
            for f in files:
                if not f.endswith(('.kt', '.java')): continue
                p = os.path.join(d, f); rel = os.path.relpath(p, root)
                if name is None and is_excluded(rel, exact, globs): continue
                if name == 'stubs' and rel.split(os.sep)[0] == 'native': continue
                dst = os.path.join(out, name or '', rel) if name else os.path.join(out, rel)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                os.link(p, dst); n += 1
    print(f'source-tree: {n} files in {out}')

if __name__ == '__main__':
    main(sys.argv[1])
