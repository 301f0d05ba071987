#!/usr/bin/env python3
"""Make AAR res/ folders digestible by Debian's aapt2 10:
  * <macro> (aapt2 >= 31 feature) is inlined: every @macro/name is replaced by the macro body
    and the <macro> elements are removed.
Usage: prep-res.py OUT_DIR AAR_DIR...   -> writes OUT_DIR/<aar-name>/ (a res/ tree) for AARs that have res/.
"""
import os, re, sys, shutil

out, aars = sys.argv[1], sys.argv[2:]
MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
macros = {}
for a in aars:
    res = os.path.join(a, 'res')
    for root, _, files in os.walk(res):
        if os.path.basename(root).startswith('values'):
            for f in files:
                if f.endswith('.xml'):
                    for name, body in MACRO.findall(open(os.path.join(root, f), encoding='utf-8').read()):
                        macros[name] = body.strip()

def expand(body, depth=0):
    return re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: expand(macros[m.group(1)], depth + 1) if depth < 10 else m.group(0), body)

def fix(text, in_attr_quotes=True):
    text = MACRO.sub('', text)
    # 'always' (API 30) is not in the API 29 enum of framework-res.apk
    text = text.replace('windowLayoutInDisplayCutoutMode">always<', 'windowLayoutInDisplayCutoutMode">shortEdges<')
    return re.sub(r'@(?:\*?[A-Za-z0-9_.]+:)?macro/([A-Za-z0-9_.]+)', lambda m: expand(macros[m.group(1)]).replace('"', '&quot;'), text)

os.makedirs(out, exist_ok=True)
for a in aars:
    res = os.path.join(a, 'res')
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    dst = os.path.join(out, os.path.basename(a.rstrip('/')))
    shutil.rmtree(dst, ignore_errors=True)
    for root, _, files in os.walk(res):
        rel = os.path.relpath(root, res)
        os.makedirs(os.path.join(dst, rel), exist_ok=True)
        for f in files:
            s, d = os.path.join(root, f), os.path.join(dst, rel, f)
            if f.endswith('.xml'):
                t = open(s, encoding='utf-8').read()
                if 'macro' in t or 'always<' in t:
                    t = fix(t)
                open(d, 'w', encoding='utf-8').write(t)
            else:
                shutil.copyfile(s, d)
print(f'{len(macros)} macros inlined', file=sys.stderr)
