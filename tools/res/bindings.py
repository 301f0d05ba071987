"""Read the ViewBinding classes in com/velvoto/crucio/databinding: root type, merge or not, layout named by
inflate, and the views bind() looks up (id expression, view type, variable name, nested binding)."""
import os, re
IMPORT = re.compile(r'^\s*import\s+([\w.]+)\s*;?\s*$', re.M)
ASSIGN = re.compile(r'\b(\w+)\s*=\s*((?:[\w.]*R\.id\.\w+)|\d{10})\s*;')
LOOKUP = re.compile(r'(?:final\s+)?([\w.]+)\s+(\w+)\s*=\s*\(*\s*(?:\(([\w.]+)\)\s*)?(?:[\w.]+\.)?(?:findChildViewById|findViewById|requireViewById)\(\s*(?:\w+\s*,\s*)?([\w.]+)\s*\)')
NESTED = re.compile(r'(\w+Binding)\s+\w+\s*=\s*(\w+Binding)\.bind\(\s*(\w+)\s*\)')
def camel_to_snake(s):
    s = re.sub(r'(?<=[a-z0-9])([A-Z])', r'_\1', s)
    s = re.sub(r'(?<=[A-Z])([A-Z][a-z])', r'_\1', s)
    return s.lower()

def parse_file(path):
    s = open(path, encoding='utf-8', errors='replace').read()
    cls = os.path.basename(path)[:-5]
    imports = {i.rsplit('.', 1)[1]: i for i in IMPORT.findall(s)}
    b = dict(cls=cls, imports=imports, views=[], layout=None, merge=False, root=None, fields={})
    for t, n in re.findall(r'public\s+final\s+([\w.]+)\s+(\w+)\s*;', s):
        b['fields'][n] = t
    m = re.search(r'public\s+(?:final\s+)?([\w.]+)\s+getRoot\s*\(', s)
    rt = m.group(1) if m else None
    if rt in (None, 'View'):
        m2 = re.search(r'new\s+' + cls + r'\(\s*\(([\w.]+)\)', s)
        if m2: rt = m2.group(1)
        elif 'rootView' in b['fields'] and b['fields']['rootView'] != 'View': rt = b['fields']['rootView']
    b['root'] = rt or 'View'
    m = re.search(r'\.inflate\(\s*((?:[\w.]*R\.layout\.\w+)|\d{10})\s*,\s*(\w+)\s*(,)?', s)
    if m:
        b['layout'] = m.group(1)
        if not m.group(3) and re.search(r'inflate\(\s*(?:@NonNull\s+)?LayoutInflater\s+\w+\s*,\s*(?:@NonNull\s+)?ViewGroup\s+\w+\s*\)', s):
            b['merge'] = True
    # lookups in order, with the last assignment to the id variable before each
    assigns = [(m.start(), m.group(1), m.group(2)) for m in ASSIGN.finditer(s)]
    nested = {m.group(3): m.group(2) for m in NESTED.finditer(s)}
    for m in LOOKUP.finditer(s):
        decl, var, cast, arg = m.groups()
        if decl in ('return', 'new'): continue
        idexpr = arg
        if not (re.match(r'\d{10}$', arg) or 'R.id.' in arg):
            prev = [a for a in assigns if a[0] < m.start() and a[1] == arg]
            if not prev: continue
            idexpr = prev[-1][2]
        vtype = cast or decl
        b['views'].append(dict(id=idexpr, type=vtype, var=var, include=nested.get(var)))
    return b

def parse_all(dirpath):
    out = {}
    for fn in sorted(os.listdir(dirpath)):
        if fn.endswith('.java') and fn.endswith('Binding.java'):
            out[fn[:-5]] = parse_file(os.path.join(dirpath, fn))
    return out
