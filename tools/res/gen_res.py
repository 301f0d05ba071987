#!/usr/bin/env python3
"""Generate src/main/res, src/main/stable-ids.txt and src/main/r-packages.txt from the names the code uses.

    python3 tools/res/gen_res.py            (run at the repository root; rewrites the three outputs)

Inputs: every R.<type>.<name> in src/main/java (through any R package), the decimal resource-id literals
(0x7f......) and the decompiled R$<type>.java fragments that name them, the ViewBinding classes in
com/velvoto/crucio/databinding, inflate/setContentView/findViewById sites, obtainStyledAttributes readers,
and the pom's AARs (their R.txt names are not redefined here; their packages are served by the AARs).
Outputs are plain resource XML plus tiny solid PNG placeholders for drawables and mipmaps."""
import os, re, sys, json, shutil, zlib, struct, hashlib, collections
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import scan_refs, fragments, bindings, libinfo, colours, dimens

BASE = os.getcwd()
SRC = os.path.join(BASE, 'src/main/java')
RES = os.path.join(BASE, 'src/main/res')
APP = 'com.velvoto.crucio'
# type bytes of the original table (the R$ fragments and the literals show 01,02,04,06-0b,0d,0f,11-13,15);
# the others follow the same alphabetical order. Every type gets one pinned entry so aapt2 uses these bytes.
TYPE_ID = dict(anim=0x01, animator=0x02, array=0x03, attr=0x04, bool=0x05, color=0x06, dimen=0x07, drawable=0x08,
               font=0x09, id=0x0a, integer=0x0b, interpolator=0x0c, layout=0x0d, menu=0x0e, mipmap=0x0f,
               plurals=0x10, raw=0x11, string=0x12, style=0x13, transition=0x14, xml=0x15)
BYTE_TYPE = {v: k for k, v in TYPE_ID.items()}
FW_TAGS = {}  # short framework tags, filled from the class list
FW_PREFIX = ('android.widget.', 'android.view.', 'android.webkit.')

def log(*a): print(*a, file=sys.stderr)

# ---------------------------------------------------------------- inputs
log('scanning R references')
REFS = scan_refs.scan(SRC)
LIB_PKGS, LIB_NAMES, LIB_CLASSES = libinfo.load(os.path.join(BASE, 'pom.xml'))
LIB_BY_TYPE = collections.defaultdict(set)
for t, n in LIB_NAMES: LIB_BY_TYPE[t].add(n)
TREE_CLASSES = {}
ABSTRACT = set()
for root, _, files in os.walk(SRC):
    for fn in files:
        if fn.endswith(('.kt', '.java')) and not fn.startswith('R$'):
            rel = os.path.relpath(os.path.join(root, fn), SRC)
            cname = rel.rsplit('.', 1)[0].replace('/', '.')
            if cname.endswith('.2'): continue
            TREE_CLASSES[cname.rsplit('.', 1)[1]] = TREE_CLASSES.get(cname.rsplit('.', 1)[1], []) + [cname]
STUBS = os.path.join(BASE, 'stubs')
STUB_CLASSES = set()
if os.path.isdir(STUBS):
    for root, _, files in os.walk(STUBS):
        for fn in files:
            if fn.endswith(('.kt', '.java')):
                p = os.path.join(root, fn); s = open(p, errors='replace').read()
                m = re.search(r'^\s*package\s+([\w.]+)', s, re.M)
                if m: STUB_CLASSES.add(m.group(1) + '.' + fn.rsplit('.', 1)[0])
ALL_TREE = {c for v in TREE_CLASSES.values() for c in v}

def class_exists(fq):
    return fq in ALL_TREE or fq in LIB_CLASSES or fq in STUB_CLASSES

def is_abstract(fq):
    if fq not in ALL_TREE: return False
    for ext in ('.kt', '.java'):
        p = os.path.join(SRC, fq.replace('.', '/') + ext)
        if os.path.exists(p):
            s = open(p, errors='replace').read()
            short = fq.rsplit('.', 1)[1]
            return bool(re.search(r'\b(abstract|sealed)\s+(?:\w+\s+)*class\s+' + short + r'\b|\binterface\s+' + short + r'\b', s))
    return False

FRAGS = fragments.parse(SRC)

# ---------------------------------------------------------------- model
res = collections.defaultdict(dict)      # type -> name -> spec dict
pins = {}                                 # (type, name) -> value
lay = {}                                  # layout name -> dict(root, merge, children OrderedDict id->(tag, include))

def rname(n):  # style names: R uses '_' for '.'
    return n.replace('.', '_')

def in_lib(t, n):
    return n in LIB_BY_TYPE.get(t, ())

def want(t, n, **spec):
    if t == 'styleable':
        return
    if in_lib(t, n) and t != 'id':
        return
    cur = res[t].setdefault(n, {})
    for k, v in spec.items():
        cur.setdefault(k, v)
    return cur

# ---- R packages
r_packages = set()
app_like = {}
for pkg, types in REFS.items():
    if pkg in LIB_PKGS:
        continue
    if pkg != APP:
        r_packages.add(pkg)
    for t, names in types.items():
        for n in names:
            want(t, n, files=names[n])

# ---- fragments: value -> names, styleables
frag_v2n = collections.defaultdict(list)
styleables = {}                            # name -> list of attr names (ordered)
for f in FRAGS:
    if f['type'] == 'styleable':
        arrays = f['arrays']
        idx = {k: v for k, v in f['fields'].items()}
        for a in arrays:
            attrs = sorted(((v, k[len(a) + 1:]) for k, v in idx.items() if k.startswith(a + '_')
                            and not any(k.startswith(b + '_') and len(b) > len(a) for b in arrays)), key=lambda x: x[0])
            styleables.setdefault(a, [n for _, n in attrs])
        continue
    if f['kind'] != 'frag':
        continue
    prio = 0 if f['pkg'] == APP else 1
    for n, v in f['fields'].items():
        frag_v2n[v].append((prio, f['type'], n))

# ---- numeric literals
LIT = re.compile(r'(?<![\w.])(21[3][0-9]{7})(?![\w.])')
literals = collections.defaultdict(list)   # value -> [(file, start, text)]
file_text = {}
for root, _, files in os.walk(SRC):
    for fn in files:
        if not fn.endswith(('.java', '.kt')) or fn.startswith('R$') or fn == 'R.java': continue
        p = os.path.join(root, fn)
        s = open(p, encoding='utf-8', errors='replace').read()
        if not LIT.search(s): continue
        rel = os.path.relpath(p, SRC); file_text[rel] = s
        for m in LIT.finditer(s):
            v = int(m.group(1))
            if 0x7f010000 <= v < 0x7f160000:
                literals[v].append((rel, m.start()))

# binding-derived facts first, so numeric ids get binding field names
BIND_DIR = os.path.join(SRC, 'com/velvoto/crucio/databinding')
BINDS = bindings.parse_all(BIND_DIR)
known_layouts = set(res['layout']) | {n for f in FRAGS if f['type'] == 'layout' for n in f['fields']}
camel2layout = {}
for n in known_layouts:
    camel2layout[''.join(p[:1].upper() + p[1:] for p in n.split('_')) + 'Binding'] = n
def binding_layout_name(cls):
    if cls in camel2layout: return camel2layout[cls]
    return bindings.camel_to_snake(cls[:-len('Binding')])
known_ids = set(res['id'])
camel2id = {}
for n in known_ids:
    parts = n.split('_')
    camel2id.setdefault(parts[0] + ''.join(p[:1].upper() + p[1:] for p in parts[1:]), n)

lit_names = {}   # value -> name (type from byte)
taken = collections.defaultdict(set)
for t in res: taken[t] |= set(res[t])
for t, n in LIB_NAMES: taken[t].add(n)

def claim(v, name, force=False):
    t = BYTE_TYPE.get((v >> 16) & 0xff)
    if t is None or v in lit_names: return
    name = re.sub(r'[^A-Za-z0-9_]', '_', name).strip('_') or 'res'
    if name[0].isdigit(): name = t + '_' + name
    base, i = name, 2
    while (t, name) in pins or (name in taken[t] and not force and (t, name) in pins):
        name = f'{base}_{i}'; i += 1
    lit_names[v] = name
    pins[(t, name)] = v
    taken[t].add(name)

# 1. names from the fragments (prefer the app package's)
for v in sorted(literals):
    cands = sorted(frag_v2n.get(v, []))
    t = BYTE_TYPE.get((v >> 16) & 0xff)
    for prio, ft, n in cands:
        if ft == t and (t, n) not in pins:
            claim(v, n, force=True); break

# 2. ids and layouts from bindings
for cls, b in BINDS.items():
    for vw in b['views']:
        if vw['id'].isdigit():
            v = int(vw['id'])
            if v in lit_names: continue
            var = vw['var']
            if len(var) <= 2: var = binding_layout_name(cls) + '_' + var
            name = camel2id.get(var) or bindings.camel_to_snake(var)
            if (name in taken['id']) and ('id', name) in pins:
                name = binding_layout_name(cls) + '_' + bindings.camel_to_snake(var)
            claim(v, name, force=True)
    if b['layout'] and b['layout'].isdigit():
        v = int(b['layout'])
        if v not in lit_names: claim(v, binding_layout_name(cls), force=True)

# 3. other literal sites: a name from the assignment or the call that takes it
def use_name(rel, pos, t):
    s = file_text[rel]
    line_start = s.rfind('\n', 0, pos) + 1
    before = s[line_start:pos]
    m = re.search(r'(?:val|var|\b[A-Z]\w*)\s+(\w+)\s*(?::\s*[\w.<>?]+)?\s*=\s*[^=;]*$', before) or \
        re.search(r'(?:this\.)?(\w+)\s*=\s*[^=;]*$', before)
    stem = bindings.camel_to_snake(os.path.basename(rel).rsplit('.', 1)[0])
    if m and len(m.group(1)) > 2 and m.group(1) not in ('id', 'i', 'res', 'resId'):
        return bindings.camel_to_snake(m.group(1)) if t == 'id' else stem + '_' + bindings.camel_to_snake(m.group(1))
    m = re.search(r'(\w+)\s*\(\s*(?:[\w.]+\s*,\s*)?$', before)
    call = bindings.camel_to_snake(m.group(1)) if m else 'value'
    fm = list(re.finditer(r'\bfun\s+(?:[\w.]+\.)?(\w+)\s*\(', s[max(0, pos - 800):pos]))
    if call in ('put_int', 'put_extra', 'value') and fm:
        call = bindings.camel_to_snake(fm[-1].group(1))
    return stem + '_' + call

for v in sorted(literals):
    if v in lit_names: continue
    t = BYTE_TYPE.get((v >> 16) & 0xff)
    rel, pos = literals[v][0]
    claim(v, use_name(rel, pos, t))

for v, n in lit_names.items():
    t = BYTE_TYPE[(v >> 16) & 0xff]
    want(t, n, literal=v)

# ---------------------------------------------------------------- layouts
def resolve_tag(short, imports, pkg_hint=None):
    """View class name in a binding/cast -> XML tag (short framework name or fully qualified)."""
    short = short.strip()
    if short in ('ViewGroup', 'android.view.ViewGroup'): return 'FrameLayout', 'android.widget.FrameLayout'
    if '.' in short and short.split('.')[0].islower():
        fq = short
    elif short in imports:
        fq = imports[short]
    else:
        fq = None
        for pre in FW_PREFIX:
            if pre + short in LIB_CLASSES or pre + short in FW_SET:
                fq = pre + short; break
        if fq is None:
            c = TREE_CLASSES.get(short)
            if c and len(c) == 1: fq = c[0]
            elif c:
                fq = sorted(c, key=lambda x: (not x.startswith(pkg_hint or APP), len(x)))[0]
            else:
                fq = 'android.view.' + short if short == 'View' else short
    if fq.startswith(FW_PREFIX) and fq.rsplit('.', 1)[1][0].isupper() and fq.count('.') == 2:
        return fq.rsplit('.', 1)[1], fq
    if (not class_exists(fq) and fq not in FW_SET) or is_abstract(fq):
        return fallback_tag(fq), fq
    return fq, fq

FALLBACK = [('RecyclerView', 'androidx.recyclerview.widget.RecyclerView'), ('ViewPager2', 'androidx.viewpager2.widget.ViewPager2'),
            ('ViewPager', 'androidx.viewpager.widget.ViewPager'), ('ConstraintLayout', 'androidx.constraintlayout.widget.ConstraintLayout'),
            ('DraweeView', 'com.facebook.drawee.view.SimpleDraweeView'), ('EditText', 'EditText'), ('TextView', 'TextView'),
            ('ImageView', 'ImageView'), ('Button', 'Button'), ('LinearLayout', 'LinearLayout'), ('RelativeLayout', 'RelativeLayout'),
            ('ScrollView', 'androidx.core.widget.NestedScrollView'), ('WebView', 'WebView'), ('Toolbar', 'androidx.appcompat.widget.Toolbar'),
            ('Layout', 'FrameLayout'), ('Container', 'FrameLayout'), ('Group', 'FrameLayout'), ('Indicator', 'View')]
def fallback_tag(fq):
    short = fq.rsplit('.', 1)[-1]
    for suf, tag in FALLBACK:
        if short.endswith(suf): return tag
    return 'View'

FW_SET = {c for c in LIB_CLASSES if c.startswith(FW_PREFIX)}

def id_name(expr, cls_layout=None):
    if expr.isdigit():
        return lit_names.get(int(expr))
    return expr.rsplit('.', 1)[1]

def layout_entry(name):
    return lay.setdefault(name, dict(root=None, merge=False, children=collections.OrderedDict(), bind=None))

binding_of_layout = {}
for cls, b in BINDS.items():
    lname = None
    if b['layout']:
        lname = lit_names.get(int(b['layout'])) if b['layout'].isdigit() else b['layout'].rsplit('.', 1)[1]
    lname = lname or binding_layout_name(cls)
    binding_of_layout.setdefault(lname, cls)
    b['lname'] = lname
for cls, b in BINDS.items():
    L = layout_entry(b['lname'])
    if not L['bind']:   # a second binding class for the same layout only adds its views
        L['bind'] = cls
        L['merge'] = b['merge']
        L['root'] = resolve_tag(b['root'], b['imports'])[0] if b['root'] != 'View' else ('merge' if b['merge'] else 'FrameLayout')
    if b['views']:
        for vw in b['views']:
            n = id_name(vw['id'])
            if not n: continue
            want('id', n)
            inc = None
            if vw['include'] and vw['include'] in BINDS:
                inc = BINDS[vw['include']].get('lname') or binding_layout_name(vw['include'])
            tag = resolve_tag(vw['type'], b['imports'])[0] if not inc else None
            L['children'].setdefault(n, (tag, inc))
    else:
        # no bind(): one view per public field, with the id the field name stands for
        for f, t in b['fields'].items():
            if f in ('rootView', 'root') or f == 'a' and False: continue
            if t.endswith('Binding') and t in BINDS:
                n = camel2id.get(f) or bindings.camel_to_snake(f); want('id', n)
                L['children'].setdefault(n, (None, BINDS[t].get('lname') or binding_layout_name(t)))
            elif t[:1].isupper():
                n = camel2id.get(f) or bindings.camel_to_snake(f); want('id', n)
                L['children'].setdefault(n, (resolve_tag(t, b['imports'])[0], None))

# layouts named elsewhere: R.layout refs, setContentView/inflate + findViewById in the same file
FIND = re.compile(r'(?:\(\s*([\w.]+)\s*\)\s*)?(?:[\w.]+\.)?(?:findViewById|requireViewById)(?:<([\w.]+)>)?\(\s*((?:[\w.]*R\.id\.\w+)|\d{10})\s*\)(\s+as\??\s+([\w.]+))?')
FIND_DECL = re.compile(r'(?:val|var)\s+\w+\s*:\s*([\w.]+)\??\s*=\s*(?:[\w.]+\.)?findViewById\(\s*((?:[\w.]*R\.id\.\w+)|\d{10})')
LAYREF = re.compile(r'(?<![\w])(?:[\w.]*R\.layout\.(\w+)|(21310[0-9]{5}|21313[0-9]{5}))')
for root, _, files in os.walk(SRC):
    if root.startswith(BIND_DIR): continue
    for fn in files:
        if not fn.endswith(('.java', '.kt')) or fn.startswith('R$'): continue
        p = os.path.join(root, fn)
        s = open(p, encoding='utf-8', errors='replace').read()
        if 'R.layout.' not in s and not LIT.search(s): continue
        lnames = set()
        for m in LAYREF.finditer(s):
            if m.group(1): lnames.add(m.group(1))
            elif m.group(2) and (int(m.group(2)) >> 16) & 0xff == 0x0d and int(m.group(2)) in lit_names:
                lnames.add(lit_names[int(m.group(2))])
        if not lnames: continue
        imports = {i.rsplit('.', 1)[1]: i for i in re.findall(r'^\s*import\s+([\w.]+)\s*;?\s*$', s, re.M)}
        found = []
        for m in FIND.finditer(s):
            cast, gen, ide, _, ascast = m.groups()
            if ide.startswith('android.'): continue
            found.append((ide, cast or gen or ascast))
        for m in FIND_DECL.finditer(s):
            if m.group(2).startswith('android.'): continue
            found.append((m.group(2), m.group(1)))
        for ln in lnames:
            L = layout_entry(ln)
            if L['bind']: 
                # binding layouts: add only ids the binding does not already hold
                pass
            for ide, typ in found:
                n = id_name(ide)
                if not n: continue
                want('id', n)
                tag = resolve_tag(typ, imports)[0] if typ and typ[:1].isupper() or (typ and '.' in typ) else 'View'
                if n in L['children']:
                    old = L['children'][n]
                    if old[0] == 'View' and tag != 'View' and not old[1]:
                        L['children'][n] = (tag, None)
                else:
                    L['children'][n] = (tag, None)
for n in list(res['layout']):
    layout_entry(n)

# ---------------------------------------------------------------- styleables and attrs
STY_REF = re.compile(r'(?<![\w.])(?:[\w.]*R|\w+R)\.styleable\.(\w+)')
READ = re.compile(r'\.(getColor|getColorStateList|getDimension|getDimensionPixelSize|getDimensionPixelOffset|getInt|getInteger|'
                  r'getBoolean|getString|getText|getResourceId|getDrawable|getFloat|getFraction|getLayoutDimension|getNonResourceString|getTextArray)\(\s*(?:[\w.]*R|\w+R)\.styleable\.(\w+)')
FORMAT = dict(getColor='color|reference', getColorStateList='color|reference', getDimension='dimension|reference',
              getDimensionPixelSize='dimension|reference', getDimensionPixelOffset='dimension|reference',
              getInt='integer|enum|flags', getInteger='integer|reference', getBoolean='boolean|reference', getString='string|reference',
              getText='string|reference', getResourceId='reference', getDrawable='reference|color', getFloat='float|reference',
              getFraction='fraction|float', getLayoutDimension='dimension|enum', getNonResourceString='string',
              getTextArray='reference')
attr_fmt = collections.defaultdict(set)
sty_refs = set()
all_text = None
for root, _, files in os.walk(SRC):
    for fn in files:
        if not fn.endswith(('.java', '.kt')) or fn.startswith('R$'): continue
        s = open(os.path.join(root, fn), encoding='utf-8', errors='replace').read()
        if '.styleable.' not in s: continue
        sty_refs.update(STY_REF.findall(s))
        for call, ref in READ.findall(s):
            attr_fmt[ref].add(call)
lib_sty = LIB_BY_TYPE.get('styleable', set())
sty_names = {n for n in sty_refs if n in styleables or not any(n.startswith(a + '_') for a in sty_refs if a != n)}
# arrays: referenced names that are not index names of another referenced array
arrays_ref = {n for n in sty_refs if not any(n.startswith(a + '_') and a in sty_refs for a in sty_refs if a != n)}
decl = collections.OrderedDict()
for a in sorted(arrays_ref | {n for n in styleables if n in sty_refs}):
    if a in lib_sty: continue
    attrs = list(styleables.get(a, []))
    for n in sty_refs:
        if n.startswith(a + '_'):
            an = n[len(a) + 1:]
            if an not in attrs and not any(n.startswith(b + '_') and len(b) > len(a) for b in arrays_ref):
                attrs.append(an)
    decl[a] = attrs
attr_formats = {}
for a, attrs in decl.items():
    for an in attrs:
        calls = attr_fmt.get(a + '_' + an, set())
        fm = set()
        for c in calls: fm |= set(FORMAT[c].split('|'))
        if 'enum' in fm or 'flags' in fm:
            fm -= {'enum', 'flags'}
        prev = attr_formats.get(an)
        attr_formats[an] = (prev or set()) | fm
for n in list(res['attr']):
    attr_formats.setdefault(n, set())

# ---------------------------------------------------------------- string args
str_args = collections.Counter()
ARGCALL = re.compile(r'(?:getString|getText|getQuantityString|format)\s*\(\s*(?:[\w.]*R|\w+R)\.(string|plurals)\.(\w+)\s*,')
def count_args(s, i):
    depth, n, j = 1, 1, i
    while j < len(s) and depth:
        c = s[j]
        if c in '([{': depth += 1
        elif c in ')]}': depth -= 1
        elif c == ',' and depth == 1: n += 1
        elif c == '"':
            j += 1
            while j < len(s) and s[j] != '"':
                j += 2 if s[j] == '\\' else 1
        j += 1
    return n
for root, _, files in os.walk(SRC):
    for fn in files:
        if not fn.endswith(('.java', '.kt')) or fn.startswith('R$'): continue
        s = open(os.path.join(root, fn), encoding='utf-8', errors='replace').read()
        if '.string.' not in s and '.plurals.' not in s and 'format' not in s: continue
        for m in ARGCALL.finditer(s):
            n = count_args(s, m.end())
            if m.group(1) == 'plurals': n -= 1
            str_args[(m.group(1), m.group(2))] = max(str_args[(m.group(1), m.group(2))], n)
        for m in re.finditer(r'getString\(\s*(?:[\w.]*R|\w+R)\.string\.(\w+)\s*\)\s*\.format\(|String\.format\(\s*(?:\w+\.)*getString\(\s*(?:[\w.]*R|\w+R)\.string\.(\w+)\s*\)\s*,', s):
            nm = m.group(1) or m.group(2)
            n = count_args(s, m.end()) if m.group(1) else count_args(s, m.end())
            str_args[('string', nm)] = max(str_args[('string', nm)], n)
        for m in re.finditer(r'getString\(\s*(21[0-9]{8})\s*,', s):
            v = int(m.group(1))
            if v in lit_names: str_args[('string', lit_names[v])] = max(str_args[('string', lit_names[v])], count_args(s, m.end()))

# ---------------------------------------------------------------- writers
def esc(t):
    return t.replace('&', '&amp;').replace('<', '&lt;').replace('>', '&gt;').replace("'", "\\'").replace('"', '\\"')
def text_of(name, nargs):
    t = name.replace('_', ' ').strip().capitalize() or name
    for i in range(1, nargs + 1):
        t += f' %{i}$s'
    return t
def colour_of(name):
    h = hashlib.md5(name.encode()).digest()
    return '#%02X%02X%02X' % (h[0], h[1], h[2])
def dimen_of(name):
    return dimens.dimen(name)

def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as f: f.write(text)

def png(path, rgb, w=8, h=8):
    raw = b''.join(b'\x00' + bytes(rgb) * w for _ in range(h))
    def chunk(t, d): return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) + \
        chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b'')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f: f.write(data)

HEAD = '<?xml version="1.0" encoding="utf-8"?>\n'
NOTE = '<!-- Generated by tools/res/gen_res.py from the names the code uses. -->\n'

def main():
    if os.path.isdir(RES): shutil.rmtree(RES)
    want('xml', 'file_paths')   # the FileProvider's paths (manifest meta-data)
    write_manifest()
    # strings / plurals
    out = [HEAD, NOTE, '<resources>\n']
    for n in sorted(res['string']):
        out.append(f'    <string name="{n}" formatted="false">{esc(text_of(n, str_args.get(("string", n), 0)))}</string>\n')
    if 'app_name' not in res['string']:  # the manifest's label (libraries carry their own app_name)
        out.append('    <string name="app_name">Crucio</string>\n')
    out.append('</resources>\n'); write(f'{RES}/values/strings.xml', ''.join(out))
    if res['plurals']:
        out = [HEAD, NOTE, '<resources>\n']
        for n in sorted(res['plurals']):
            k = max(str_args.get(('plurals', n), 0), 0)
            t = esc(text_of(n, k))
            out.append(f'    <plurals name="{n}">\n        <item quantity="one">{t}</item>\n        <item quantity="other">{t}</item>\n    </plurals>\n')
        out.append('</resources>\n'); write(f'{RES}/values/plurals.xml', ''.join(out))
    # colors, dimens, integers, bools, ids
    out = [HEAD, NOTE, '<resources>\n'] + [f'    <color name="{n}">{colours.colour(n)}</color>\n' for n in sorted(res['color'])] + ['</resources>\n']
    write(f'{RES}/values/colors.xml', ''.join(out))
    out = [HEAD, NOTE, '<resources>\n'] + [f'    <dimen name="{n}">{dimen_of(n)}</dimen>\n' for n in sorted(res['dimen'])] + ['</resources>\n']
    write(f'{RES}/values/dimens.xml', ''.join(out))
    vals = [HEAD, NOTE, '<resources>\n']
    for n in sorted(res['integer']):
        m = re.search(r'(\d+)$', n); vals.append(f'    <integer name="{n}">{m.group(1) if m else 1}</integer>\n')
    for n in sorted(res['bool']):
        vals.append(f'    <bool name="{n}">false</bool>\n')
    vals.append('</resources>\n'); write(f'{RES}/values/values.xml', ''.join(vals))
    ids = sorted(set(res['id']))
    write(f'{RES}/values/ids.xml', ''.join([HEAD, NOTE, '<resources>\n'] + [f'    <item type="id" name="{n}"/>\n' for n in ids] + ['</resources>\n']))
    # arrays
    if res['array']:
        out = [HEAD, NOTE, '<resources>\n']
        for n in sorted(res['array']):
            out.append(f'    <string-array name="{n}">\n' + ''.join(f'        <item>{esc(text_of(n, 0))} {i}</item>\n' for i in (1, 2, 3)) + '    </string-array>\n')
        out.append('</resources>\n'); write(f'{RES}/values/arrays.xml', ''.join(out))
    # attrs + declare-styleable
    out = [HEAD, NOTE, '<resources>\n']
    lib_attrs = LIB_BY_TYPE.get('attr', set())
    done = set()
    for an in sorted(attr_formats):
        if an.startswith('android_') or an in lib_attrs: continue
        fm = attr_formats[an]
        fm = '|'.join(sorted(fm)) if fm else 'reference|string|color|dimension|boolean|integer|float|fraction'
        out.append(f'    <attr name="{an}" format="{fm}"/>\n'); done.add(an)
    for a, attrs in decl.items():
        out.append(f'    <declare-styleable name="{a}">\n')
        seen = set()
        for an in attrs:
            if an in seen: continue
            seen.add(an)
            out.append(f'        <attr name="{"android:" + an[8:] if an.startswith("android_") else an}"/>\n')
        out.append('    </declare-styleable>\n')
    out.append('</resources>\n'); write(f'{RES}/values/attrs.xml', ''.join(out))
    # styles and themes
    out = [HEAD, NOTE, '<resources>\n']
    out.append('    <style name="Theme.Crucio" parent="Theme.MaterialComponents.Light.NoActionBar">\n'
               '        <item name="colorPrimary">@color/crucio_primary</item>\n'
               '        <item name="colorPrimaryDark">@color/crucio_primary_dark</item>\n'
               '        <item name="colorAccent">@color/crucio_accent</item>\n'
               '    </style>\n')
    for n in sorted(res['style']):
        items = ''.join(f'        <item name="{a}">{v}</item>\n' for a, v in window_items(n))
        out.append(f'    <style name="{n}" parent="{style_parent(n)}">\n{items}    </style>\n' if items else
                   f'    <style name="{n}" parent="{style_parent(n)}"/>\n')
    out.append('    <color name="crucio_primary">#3F51B5</color>\n    <color name="crucio_primary_dark">#303F9F</color>\n'
               '    <color name="crucio_accent">#FF4081</color>\n')
    out.append('</resources>\n'); write(f'{RES}/values/styles.xml', ''.join(out))
    # drawables and mipmaps: solid PNGs
    xml_kind = {}
    for root_, _, files in os.walk(SRC):
        for fn in files:
            if fn.endswith(('.kt', '.java')):
                t = open(os.path.join(root_, fn), errors='replace').read()
                if 'R.drawable.' not in t: continue
                for m in re.finditer(r'R\.drawable\.(\w+)\s*\)\s*as\??\s*(AnimationDrawable|GradientDrawable)|\((AnimationDrawable|GradientDrawable)\)\s*[\w.]*\([^()]*R\.drawable\.(\w+)\s*\)', t):
                    xml_kind[m.group(1) or m.group(4)] = m.group(2) or m.group(3)
    for n in sorted(res['drawable']):
        if xml_kind.get(n) == 'AnimationDrawable':
            png(f'{RES}/drawable/{n}_frame.png', bytes.fromhex(colour_of(n)[1:]))
            write(f'{RES}/drawable/{n}.xml', HEAD + '<animation-list xmlns:android="http://schemas.android.com/apk/res/android"\n'
                  f'    android:oneshot="false">\n    <item android:drawable="@drawable/{n}_frame" android:duration="100" />\n</animation-list>\n')
            continue
        if xml_kind.get(n) == 'GradientDrawable':
            write(f'{RES}/drawable/{n}.xml', HEAD + '<shape xmlns:android="http://schemas.android.com/apk/res/android" android:shape="rectangle">\n'
                  f'    <gradient android:startColor="{colour_of(n)}" android:endColor="{colour_of(n + "_end")}" />\n</shape>\n')
            continue
        png(f'{RES}/drawable/{n}.png', bytes.fromhex((colours.background(n) if n.startswith('bg_') else colour_of(n))[1:]))
    for n in sorted(res['mipmap']):
        png(f'{RES}/mipmap/{n}.png', bytes.fromhex(colour_of(n)[1:]))
    # anim / animator / interpolator / xml / raw / font / menu
    for n in sorted(res['anim']):
        write(f'{RES}/anim/{n}.xml', HEAD + '<alpha xmlns:android="http://schemas.android.com/apk/res/android"\n'
              '    android:duration="200" android:fromAlpha="0.0" android:toAlpha="1.0" />\n'
              if not re.search(r'out|exit|hide|dismiss', n) else
              HEAD + '<alpha xmlns:android="http://schemas.android.com/apk/res/android"\n'
              '    android:duration="200" android:fromAlpha="1.0" android:toAlpha="0.0" />\n')
    for n in sorted(res['animator']):
        write(f'{RES}/animator/{n}.xml', HEAD + '<objectAnimator xmlns:android="http://schemas.android.com/apk/res/android"\n'
              '    android:duration="200" android:propertyName="alpha" android:valueFrom="0" android:valueTo="1" />\n')
    for n in sorted(res['interpolator']):
        write(f'{RES}/interpolator/{n}.xml', HEAD + '<linearInterpolator xmlns:android="http://schemas.android.com/apk/res/android" />\n')
    for n in sorted(res['xml']):
        write(f'{RES}/xml/{n}.xml', HEAD + '<paths>\n    <files-path name="files" path="." />\n    <cache-path name="cache" path="." />\n'
              '    <external-path name="external" path="." />\n    <external-files-path name="external_files" path="." />\n'
              '    <external-cache-path name="external_cache" path="." />\n</paths>\n')
    for n in sorted(res['raw']):
        os.makedirs(f'{RES}/raw', exist_ok=True)
        with open(f'{RES}/raw/{n}.txt', 'w') as f: f.write(n + '\n')
    for n in sorted(res['menu']):
        write(f'{RES}/menu/{n}.xml', HEAD + '<menu xmlns:android="http://schemas.android.com/apk/res/android" />\n')
    font_src = FONT
    for n in sorted(res['font']):
        os.makedirs(f'{RES}/font', exist_ok=True)
        shutil.copyfile(FONT_BOLD if 'bold' in n else font_src, f'{RES}/font/{n}.ttf')
    # layouts
    for n in sorted(lay):
        write_layout(n, lay[n])
    # stable ids
    type_seen = set(t for t, _ in pins)
    extra = {}
    present = collections.defaultdict(set)
    for t in res:
        for n in res[t]: present[t].add(n)
    present['style'].add('Theme_Crucio'); present['color'] |= {'crucio_primary', 'crucio_primary_dark', 'crucio_accent'}
    for t, n in LIB_NAMES: present[t].add(n)
    present['attr'] |= {a for a in done}
    present['id'] |= set(ids)
    for t in sorted(present):
        if t == 'styleable' or t in type_seen or not present[t]: continue
        n = sorted(present[t])[0]
        extra[(t, n)] = 0x7f000000 | (TYPE_ID[t] << 16)
    for t in present:
        if t != 'styleable' and t not in TYPE_ID: raise SystemExit(f'no type id for {t}')
    lines = []
    for (t, n), v in sorted(list(pins.items()) + list(extra.items()), key=lambda x: x[1]):
        if n not in present[t]:
            raise SystemExit(f'pinned {t}/{n} is not defined')
        lines.append(f'{APP}:{t}/{n} = 0x{v:08x}\n')
    vals = [int(l.split('=')[1], 16) for l in lines]
    assert len(vals) == len(set(vals)), 'duplicate pinned id'
    write(os.path.join(BASE, 'src/main/stable-ids.txt'), ''.join(lines))
    write(os.path.join(BASE, 'src/main/r-packages.txt'), ''.join(p + '\n' for p in sorted(r_packages)))
    log(f'strings {len(res["string"])} colors {len(res["color"])} dimens {len(res["dimen"])} drawables {len(res["drawable"])} '
        f'layouts {len(lay)} ids {len(ids)} styles {len(res["style"])} styleables {len(decl)} attrs {len(done)} pins {len(lines)} '
        f'r-packages {len(r_packages)}')

def window_items(n):
    """The window attributes that a theme's name says: not floating, full screen or full window, transparent,
    translucent, no title, its dim."""
    l = n.lower().replace('_', '')
    if 'dialog' not in l and 'theme' not in l: return []
    items = []
    if 'notfloating' in l or 'fullscreen' in l or 'fullwindow' in l:
        # AppCompat builds a window that fills the screen only with no title (it has no title bar for one), and the
        # dialogs' inset background (margins around a floating card) would keep the content off the screen's edges
        items += [('android:windowIsFloating', 'false'), ('windowNoTitle', 'true')]
    if 'transparent' in l or 'translucent' in l or 'clearbackground' in l or ('android:windowIsFloating', 'false') in items:
        items.append(('android:windowBackground', '@android:color/transparent'))
    if 'translucent' in l or ('transparent' in l and 'dialog' not in l): items.append(('android:windowIsTranslucent', 'true'))
    if 'notitle' in l and ('windowNoTitle', 'true') not in items: items.append(('windowNoTitle', 'true'))
    if 'nodim' in l or 'nobackgrounddimmed' in l: items.append(('android:backgroundDimEnabled', 'false'))
    elif 'darkdimamount' in l: items.append(('android:backgroundDimAmount', '0.8'))
    return items

def style_parent(n):
    # a night theme, as its name says, takes the dark twin of the parent its name gives
    p = style_parent_light(n)
    return p.replace('.Light.', '.') if n.lower().endswith('_night') else p

def style_parent_light(n):
    l = n.lower()
    if 'bottomsheet' in l or 'bottom_sheet' in l: return 'Theme.MaterialComponents.Light.BottomSheetDialog'
    if 'textappearance' in l or 'text_appearance' in l: return 'TextAppearance.AppCompat'
    # a floating app dialog (its window wraps its content) takes the dialogs' minimum width, as alerts have it
    if l in ('theme_dialog', 'theme_dialog_alert', 'theme_dialog_fixed', 'theme_dialog_night'):
        return 'Theme.MaterialComponents.Light.Dialog.MinWidth'
    if 'dialog' in l: return 'Theme.MaterialComponents.Light.Dialog'
    if 'anim' in l: return 'android:Animation'
    if 'theme' in l or 'activity' in l or 'app' in l: return 'Theme.MaterialComponents.Light.NoActionBar'
    if 'button' in l: return 'Widget.AppCompat.Button'
    if 'text' in l: return 'TextAppearance.AppCompat'
    return 'Theme.MaterialComponents.Light.NoActionBar'

FONT = next((p for p in ('/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf',) if os.path.exists(p)), None)
FONT_BOLD = next((p for p in ('/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf',) if os.path.exists(p)), FONT)

ANDROID = 'xmlns:android="http://schemas.android.com/apk/res/android"'
def write_layout(name, L):
    root = L['root'] or 'FrameLayout'
    kids = []
    for vid, (tag, inc) in L['children'].items():
        if inc:
            if inc in lay and lay[inc].get('merge'):
                kids.append(f'    <include layout="@layout/{inc}" />\n')
            else:
                kids.append(f'    <include android:id="@+id/{vid}" layout="@layout/{inc}"\n'
                            '        android:layout_width="match_parent" android:layout_height="wrap_content" />\n')
                layout_entry(inc)
        else:
            kids.append(f'    <{tag} android:id="@+id/{vid}"\n        android:layout_width="match_parent" android:layout_height="wrap_content" />\n')
    if root == 'merge':
        body = f'<merge {ANDROID}>\n' + ''.join(kids) + '</merge>\n'
    elif kids and not can_hold(root):
        # a root that is no ViewGroup cannot hold the looked-up views: keep the root type, wrap nothing
        body = f'<{root} {ANDROID}\n    android:layout_width="match_parent" android:layout_height="match_parent" />\n'
        log(f'layout {name}: root {root} holds no children; {len(kids)} views left out')
    else:
        extra = ' android:orientation="vertical"' if root in ('LinearLayout',) or root.endswith('LinearLayout') else ''
        body = f'<{root} {ANDROID}\n    android:layout_width="match_parent" android:layout_height="match_parent"{extra}>\n' + ''.join(kids) + f'</{root}>\n'
    write(f'{RES}/layout/{name}.xml', HEAD + body)

NON_GROUP = ('View', 'TextView', 'ImageView', 'Button', 'EditText', 'Space', 'ProgressBar', 'SeekBar', 'ViewStub', 'CheckBox',
             'Switch', 'RadioButton', 'SurfaceView', 'TextureView', 'WebView', 'ImageButton')
def super_of(fq):
    for ext in ('.kt', '.java'):
        p = os.path.join(SRC, fq.replace('.', '/') + ext)
        if os.path.exists(p):
            t = open(p, errors='replace').read()
            short = fq.rsplit('.', 1)[1]
            m = re.search(r'class\s+' + short + r'\b[^{]*?(?:extends\s+([\w.]+)|\)\s*:\s*([\w.]+)\s*\(|\b' + short + r'\s*:\s*([\w.]+)\s*\()', t, re.S)
            if not m: return None
            par = next(g for g in m.groups() if g)
            imps = {i.rsplit('.', 1)[1]: i for i in re.findall(r'^\s*import\s+([\w.]+)\s*;?\s*$', t, re.M)}
            if '.' in par: return par
            if par in imps: return imps[par]
            same = fq.rsplit('.', 1)[0] + '.' + par
            if same in ALL_TREE: return same
            return par
    return None

def can_hold(tag):
    seen = 0
    while '.' in tag and tag in ALL_TREE and seen < 10:
        sp = super_of(tag)
        if not sp: break
        tag = sp; seen += 1
    short = tag.rsplit('.', 1)[-1]
    if short in NON_GROUP: return False
    if re.search(r'(TextView|ImageView|Button|EditText|DraweeView|View)$', short) and not re.search(r'(RecyclerView|ScrollView|Layout|Group|Pager|WebView)$', short):
        return False
    return True

PERMISSIONS = ['INTERNET', 'ACCESS_NETWORK_STATE', 'ACCESS_WIFI_STATE', 'READ_PHONE_STATE', 'CAMERA', 'RECORD_AUDIO',
               'READ_EXTERNAL_STORAGE', 'WRITE_EXTERNAL_STORAGE', 'READ_MEDIA_IMAGES', 'READ_MEDIA_VIDEO', 'POST_NOTIFICATIONS',
               'BLUETOOTH_CONNECT', 'ACCESS_COARSE_LOCATION', 'ACCESS_FINE_LOCATION', 'REQUEST_INSTALL_PACKAGES', 'VIBRATE',
               'WAKE_LOCK', 'FOREGROUND_SERVICE']
def write_manifest():
    comps = []
    for l in open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'components.txt')):
        l = l.strip()
        if not l or l.startswith('#'): continue
        f = l.split(); comps.append((f[0], f[1], f[2:] ))
    inits = []
    d = os.path.join(SRC, 'com/velvoto/crucio/base/initializer')
    for fn in sorted(os.listdir(d)):
        if fn.endswith('.kt'):
            for m in re.finditer(r'^class\s+(\w+)\s*(?:\(\s*\))?\s*:\s*Initializer<', open(os.path.join(d, fn)).read(), re.M):
                inits.append(f'{APP}.base.initializer.{m.group(1)}')
    o = [HEAD, NOTE, '<manifest xmlns:android="http://schemas.android.com/apk/res/android"\n    package="com.velvoto.crucio"\n'
         '    android:versionCode="1"\n    android:versionName="1.0">\n',
         '    <uses-sdk android:minSdkVersion="24" android:targetSdkVersion="34" />\n']
    o += [f'    <uses-permission android:name="android.permission.{p}" />\n' for p in PERMISSIONS]
    o.append('    <application\n        android:name="com.velvoto.crucio.App"\n        android:allowBackup="false"\n'
             '        android:icon="@mipmap/ic_launcher"\n        android:label="@string/app_name"\n'
             '        android:supportsRtl="true"\n        android:theme="@style/Theme.Crucio"\n'
             '        android:usesCleartextTraffic="true">\n')
    want('mipmap', 'ic_launcher'); want('string', 'app_name')
    for kind, cls, extra in comps:
        if kind == 'activity':
            if 'launcher' in extra:
                o.append(f'        <activity android:name="{cls}" android:exported="true">\n            <intent-filter>\n'
                         '                <action android:name="android.intent.action.MAIN" />\n'
                         '                <category android:name="android.intent.category.LAUNCHER" />\n            </intent-filter>\n        </activity>\n')
            elif 'deeplink' in extra:
                o.append(f'        <activity android:name="{cls}" android:exported="true">\n            <intent-filter>\n'
                         '                <action android:name="android.intent.action.VIEW" />\n'
                         '                <category android:name="android.intent.category.DEFAULT" />\n'
                         '                <category android:name="android.intent.category.BROWSABLE" />\n'
                         '                <data android:scheme="crucio" />\n            </intent-filter>\n        </activity>\n')
            else:
                o.append(f'        <activity android:name="{cls}" android:exported="false" />\n')
        elif kind == 'service':
            perm = ' android:permission="android.permission.BIND_JOB_SERVICE"' if 'jobservice' in extra else ''
            o.append(f'        <service android:name="{cls}" android:exported="false"{perm} />\n')
        elif kind == 'receiver':
            o.append(f'        <receiver android:name="{cls}" android:exported="false" />\n')
        elif kind == 'provider':
            if 'fileprovider' in extra:
                o.append(f'        <provider android:name="{cls}"\n            android:authorities="com.velvoto.crucio.fileprovider"\n'
                         '            android:exported="false"\n            android:grantUriPermissions="true">\n'
                         '            <meta-data android:name="android.support.FILE_PROVIDER_PATHS" android:resource="@xml/file_paths" />\n'
                         '        </provider>\n')
            else:
                o.append(f'        <provider android:name="{cls}"\n            android:authorities="com.velvoto.crucio.{cls.rsplit(".", 1)[1].lower()}"\n'
                         '            android:exported="false" />\n')
    o.append('        <provider android:name="androidx.startup.InitializationProvider"\n'
             '            android:authorities="com.velvoto.crucio.androidx-startup"\n            android:exported="false">\n')
    o += [f'            <meta-data android:name="{c}" android:value="androidx.startup" />\n' for c in inits]
    o.append('        </provider>\n    </application>\n</manifest>\n')
    write(os.path.join(BASE, 'src/main/AndroidManifest.xml'), ''.join(o))

if __name__ == '__main__':
    main()
