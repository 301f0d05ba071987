#!/usr/bin/env python3
"""Gradle-like ("highest version wins", POM dependencyManagement treated as constraints)
resolution of Android library dependencies, written as a flat Maven dependency list
(each with <type>aar|jar</type> and a wildcard exclusion) between marker comments in pom.xml.

Why: Maven's own resolution fails on AndroidX graphs (hard ranges like [1.8.0] conflict,
POMs that reference AARs without <type>aar</type>, nearest-wins picks old versions).

Usage: tools/resolve-android-deps.py android-deps.txt pom.xml
android-deps.txt lines:  group:artifact:version      (top-level dependency)
                         test group:artifact:version (top-level test dependency; what only it needs gets test scope)
                         pin group:artifact:version  (force this version if in graph)
                         exclude group:artifact      (drop from graph, with its subtree)
POMs are read from ~/.m2; missing ones are fetched in batches by running mvn.
"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'

def pom_path(g, a, v):
    return os.path.join(M2, *g.split('.'), a, v, f'{a}-{v}.pom')

def fetch(coords):
    """Download the given g:a:v POMs (and their parents) with mvn in one run."""
    coords = sorted(set(coords))
    if not coords: return
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   f'<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                   f'</exclusion></exclusions></dependency>' for g, a, v in coords)
    d = tempfile.mkdtemp(prefix='pomfetch')
    with open(os.path.join(d, 'pom.xml'), 'w') as f:
        f.write(f'<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>pomfetch</artifactId>'
                f'<version>1</version><packaging>pom</packaging><dependencies>{deps}</dependencies></project>')
    r = subprocess.run(['mvn', '-B', '-q', '-f', os.path.join(d, 'pom.xml'), 'dependency:resolve'],
                       capture_output=True, text=True)
    if r.returncode != 0:
        missing = [c for c in coords if not os.path.exists(pom_path(*c))]
        sys.exit('mvn could not fetch: ' + ', '.join(':'.join(c) for c in missing) + '\n' + r.stdout[-3000:])

def vkey(v):
    """Rough Maven ComparableVersion: numbers compare numerically, qualifiers alpha<beta<rc<release."""
    order = {'alpha': -5, 'a': -5, 'beta': -4, 'b': -4, 'milestone': -3, 'm': -3, 'rc': -2, 'cr': -2,
             'snapshot': -1, '': 0, 'ga': 0, 'final': 0, 'release': 0, 'sp': 1}
    key = []
    for tok in re.findall(r'\d+|[a-zA-Z]+', v):
        key.append((1, int(tok)) if tok.isdigit() else (0, order.get(tok.lower(), -6)))
    while key and key[-1] == (1, 0): key.pop()
    return key + [(0, 0)]  # release marker sorts above qualifiers

def clean_version(v):
    v = v.strip()
    if v and v[0] in '[(':  # range: take the exact/lower bound, else the upper bound
        lo, _, hi = v[1:-1].partition(',')
        return (lo or hi).strip()
    return v

class Pom:
    cache = {}
    def __init__(self, g, a, v):
        root = ET.parse(pom_path(g, a, v)).getroot()
        t = lambda e, n: (e.findtext(NS + n) or '').strip()
        self.packaging = t(root, 'packaging') or 'jar'
        self.props = {'project.version': v, 'version': v, 'project.groupId': g, 'pom.version': v}
        self.mgmt, self.own_constraints = {}, []
        par = root.find(NS + 'parent')
        if par is not None:
            pg, pa, pv = t(par, 'groupId'), t(par, 'artifactId'), t(par, 'version')
            parent = Pom.get(pg, pa, pv)
            self.props.update(parent.props); self.mgmt.update(parent.mgmt)
            self.props.update({'project.parent.version': pv, 'parent.version': pv})
        for p in root.findall(NS + 'properties/*'):
            self.props[p.tag.replace(NS, '')] = (p.text or '').strip()
        for d in root.findall(NS + 'dependencyManagement/' + NS + 'dependencies/' + NS + 'dependency'):
            dg, da, dv = self.i(t(d, 'groupId')), self.i(t(d, 'artifactId')), self.i(t(d, 'version'))
            if t(d, 'scope') == 'import':
                try: self.mgmt.update(Pom.get(dg, da, clean_version(dv)).mgmt)
                except SystemExit: pass
                continue
            self.mgmt[(dg, da)] = dv
            self.own_constraints.append((dg, da, clean_version(dv)))
        self.deps = []
        for d in root.findall(NS + 'dependencies/' + NS + 'dependency'):
            scope = t(d, 'scope') or 'compile'
            if scope not in ('compile', 'runtime') or t(d, 'optional') == 'true': continue
            dg, da = self.i(t(d, 'groupId')), self.i(t(d, 'artifactId'))
            if not dg: continue  # an empty placeholder entry (the Weibo POM has one)
            dv = self.i(t(d, 'version')) or self.mgmt.get((dg, da), '')
            if not dv: sys.exit(f'no version for {dg}:{da} in {g}:{a}:{v}')
            self.deps.append((dg, da, clean_version(self.i(dv))))
    def i(self, s):
        for _ in range(5):
            s2 = re.sub(r'\$\{([^}]+)\}', lambda m: self.props.get(m.group(1), m.group(0)), s)
            if s2 == s: break
            s = s2
        return s
    @staticmethod
    def get(g, a, v):
        k = (g, a, v)
        if k not in Pom.cache:
            if not os.path.exists(pom_path(g, a, v)): fetch([k])
            Pom.cache[k] = Pom(g, a, v)
        return Pom.cache[k]

def resolve(roots, pins, excludes):
    selected = {}
    def want(g, a, v):
        k = (g, a)
        if k in pins: v = pins[k]
        if k not in selected or vkey(v) > vkey(selected[k]): selected[k] = v; return True
        return False
    for g, a, v in roots: want(g, a, v)
    while True:  # re-walk from the roots until no version moves (drops nodes only old versions needed)
        changed, seen, queue = False, set(), [(g, a) for g, a, _ in roots]
        while queue:
            fetch([(g, a, selected[(g, a)]) for g, a in queue if not os.path.exists(pom_path(g, a, selected[(g, a)]))])
            nxt = []
            for k in queue:
                if k in seen or k in excludes: continue
                seen.add(k)
                for dg, da, dv in Pom.get(k[0], k[1], selected[k]).deps:
                    if (dg, da) in excludes: continue
                    changed |= want(dg, da, dv)
                    nxt.append((dg, da))
            queue = nxt
        for k in list(seen):  # POM dependencyManagement = Gradle constraints: only bump what is in the graph
            for dg, da, dv in Pom.get(k[0], k[1], selected[k]).own_constraints:
                if (dg, da) in seen and dv: changed |= want(dg, da, dv)
        if not changed: return {k: selected[k] for k in seen}

def main(spec, pomfile):
    roots, test_roots, pins, excludes = [], [], {}, set()
    for line in open(spec):
        line = line.split('#')[0].strip()
        if not line: continue
        w = line.split()
        if w[0] == 'pin': g, a, v = w[1].split(':'); pins[(g, a)] = v
        elif w[0] == 'exclude': excludes.add(tuple(w[1].split(':')))
        elif w[0] == 'test': g, a, v = w[1].split(':'); test_roots.append((g, a, v))
        else: g, a, v = w[0].split(':'); roots.append((g, a, v))
    main_sel = resolve(roots, pins, excludes)
    selected = resolve(roots + test_roots, pins, excludes)
    out = []
    for k in sorted(selected):
        g, a = k; v = selected[k]
        pk = Pom.get(g, a, v).packaging
        if pk == 'pom': continue
        typ = 'aar' if pk == 'aar' else 'jar'
        if k in main_sel and main_sel[k] != v:
            print(f'note: {g}:{a} is {main_sel[k]} for main but {v} once test deps are added; using {v}', file=sys.stderr)
        scope = '' if k in main_sel else '<scope>test</scope>'
        out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   f'<type>{typ}</type>{scope}<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    text = open(pomfile).read()
    b, e = '<!-- BEGIN generated android deps -->', '<!-- END generated android deps -->'
    i, j = text.index(b) + len(b), text.index(e)
    open(pomfile, 'w').write(text[:i] + '\n' + '\n'.join(out) + '\n    ' + text[j:])
    print(f'{len(out)} artifacts written to {pomfile}')

if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
