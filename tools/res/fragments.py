"""Parse the R$<type>.java / R.java fragment files in the tree (decompiled R classes, kept out of the build)."""
import os, re
FIELD = re.compile(r'public\s+static\s+(?:final\s+)?int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;')
ARR = re.compile(r'public\s+static\s+(?:final\s+)?int\[\]\s+(\w+)\s*=\s*new\s+int\[\]\s*\{([^}]*)\}\s*;', re.S)
NESTED = re.compile(r'public\s+static\s+final\s+class\s+(\w+)\s*\{(.*?)\n    \}', re.S)

def parse(src):
    """-> list of dicts {pkg, type, file, kind ('frag' decimal R$type or 'rjava'), fields{name:val}, arrays{name:[vals]}}"""
    out = []
    for root, _, files in os.walk(src):
        for fn in files:
            if not (fn.startswith('R$') or fn == 'R.java') or not fn.endswith('.java'): continue
            p = os.path.join(root, fn); s = open(p, encoding='utf-8').read()
            m = re.search(r'^\s*package\s+([\w.]+)', s, re.M); pkg = m.group(1) if m else ''
            cm = re.search(r'public\s+final\s+class\s+(\S+)\s', s)
            if fn == 'R.java':
                for nm, body in NESTED.findall(s):
                    out.append(dict(pkg=pkg, type=nm, file=os.path.relpath(p, src), kind='rjava',
                                    fields={k: int(v, 0) for k, v in FIELD.findall(body)},
                                    arrays={k: [int(x, 0) for x in re.findall(r'0x[0-9a-fA-F]+|\d+', v)] for k, v in ARR.findall(body)}))
            else:
                t = fn[2:-5]
                out.append(dict(pkg=pkg, type=t, file=os.path.relpath(p, src), kind='frag', cls=cm.group(1) if cm else '',
                                fields={k: int(v, 0) for k, v in FIELD.findall(s)},
                                arrays={k: [int(x, 0) for x in re.findall(r'0x[0-9a-fA-F]+|\d+', v)] for k, v in ARR.findall(s)}))
    return out
