#!/usr/bin/env python3
"""Recompute excluded-sources.txt: the files of src/main/java that the build leaves out.

Starts from every file (less the hand-written groups of excluded-sources.txt, which stay as they are), compiles the
tree as the build does (kotlinc over the Kotlin and Java sources, then javac over the Java ones), puts each file
with a compile error of its own on the list, and with it the files that name a class declared only in a listed
file; then compiles again, until kotlinc and javac both pass. So listed files that now compile come off the list.
Needs target/cp.txt and target/kotlin-plugins (run `mvn generate-sources` once first), and
target/kotlinc-cp.txt (tools/kc.sh writes it on its first run).
Usage: tools/exclusions.py [--keep | --keep-changed COMMIT] [--retry FILE]
  --keep: start from the current automatic groups instead of from scratch (faster; only adds, then retries the
          files that were listed for a dependency);
  --keep-changed COMMIT: as --keep, but also retries the files changed or added since COMMIT, and the listed files
          whose first error names (or whose imports name) a class that a changed file or stubs/ declares;
  --retry FILE: also tries again the listed files named in FILE (one path under src/main/java a line).
"""
import collections, os, re, shutil, subprocess, sys, time

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(BASE, 'src/main/java')
T = os.path.join(BASE, 'target')
LIST = os.path.join(BASE, 'excluded-sources.txt')
AUTO_OWN = '# auto: a compile error of its own (the first error follows the path; tools/exclusions.py)'
AUTO_DEP = '# auto: names a class that only a listed file declares (tools/exclusions.py)'
HEAP = os.environ.get('KC_HEAP', '16g')


def read_list():
    """-> (hand-written text, {path: reason} of the automatic groups)"""
    manual, auto, section = [], {}, None
    if os.path.exists(LIST):
        for line in open(LIST, encoding='utf-8'):
            s = line.rstrip('\n')
            if s.startswith('# auto:'):
                section = s; continue
            if s.startswith('#'):
                section = None
            if section is None:
                manual.append(s)
            elif s.strip():
                path, _, reason = s.partition('  # ')
                auto[path.strip()] = (section, reason)
    while manual and not manual[-1].strip(): manual.pop()
    return manual, auto


def write_list(manual, auto):
    with open(LIST, 'w', encoding='utf-8') as f:
        f.write('\n'.join(manual).rstrip('\n') + '\n')
        for sec in (AUTO_OWN, AUTO_DEP):
            rows = sorted((p, r) for p, (s, r) in auto.items() if s == sec)
            if not rows: continue
            f.write('\n' + sec + '\n')
            for p, r in rows:
                f.write(f'{p}  # {r}\n' if r else p + '\n')


# ---- a name index: which file declares which class or top-level function, and which names a file uses ----
DECL_KT = re.compile(r'^(?:[ \t]*)(?:(?:public|internal|private|protected|data|sealed|open|abstract|inline|value|enum|annotation|fun|inner|expect|actual|const|final|suspend|operator|infix|tailrec|external|override|lateinit)\s+)*'
                     r'(class|interface|object|typealias|fun\s+(?:<[^>]*>\s*)?(?:[\w.<>?, *]+\.)?|val\s+(?:[\w.<>?, *]+\.)?|var\s+(?:[\w.<>?, *]+\.)?)\s*`?(\w+)', re.M)
DECL_JAVA = re.compile(r'^(?:public\s+|final\s+|abstract\s+|sealed\s+|non-sealed\s+|strictfp\s+)*(?:class|interface|enum|record|@interface)\s+(\w+)', re.M)
PKG = re.compile(r'^\s*package\s+([\w.]+)', re.M)
IMPORT = re.compile(r'^\s*import\s+(?:static\s+)?([\w.]+)(?:\s+as\s+\w+)?\s*;?\s*$', re.M)
TOKEN = re.compile(r'\b[A-Za-z_]\w*\b')
FQN = re.compile(r'\b(?:[a-z_][\w]*\.)+[A-Z]\w*')
COMMENT = re.compile(r'/\*.*?\*/|//[^\n]*', re.S)


def index(files):
    decl = collections.defaultdict(set)   # fqn -> files
    info = {}
    for rel in files:
        try:
            text = open(os.path.join(SRC, rel), encoding='utf-8', errors='replace').read()
        except OSError:
            continue
        m = PKG.search(text); pkg = m.group(1) if m else ''
        names = set()
        if rel.endswith('.kt'):
            for mm in DECL_KT.finditer(text):
                # only top-level declarations (no indentation)
                if not text[mm.start()].isspace():
                    names.add(mm.group(2))
        else:
            names.update(DECL_JAVA.findall(text))
        for n in names:
            decl[f'{pkg}.{n}' if pkg else n].add(rel)
        imports = IMPORT.findall(text)
        code = COMMENT.sub(' ', text)  # a name in a comment is no dependency
        info[rel] = (pkg, imports, set(FQN.findall(code)), set(TOKEN.findall(code)), {i.rsplit('.', 1)[-1] for i in imports})
    return decl, info


def dependents(excluded_now, included, decl, info):
    """Files in `included` that name an fqn declared only by files in excluded_now."""
    gone = {}
    for fqn, owners in decl.items():
        if owners & excluded_now and not (owners & included):
            gone[fqn] = next(iter(owners & excluded_now))
    if not gone:
        return {}
    by_pkg = collections.defaultdict(dict)
    for fqn, owner in gone.items():
        pkg, _, simple = fqn.rpartition('.')
        by_pkg[pkg][simple] = owner
    out = {}
    for rel in included:
        if rel not in info: continue
        pkg, imports, fqns, tokens, imported_simple = info[rel]
        hit = None
        for imp in imports:
            for cand in (imp, imp.rsplit('.', 1)[0]):
                if cand in gone: hit = gone[cand]; break
            if hit: break
        if not hit:
            for f in fqns & gone.keys():
                hit = gone[f]; break
        if not hit and pkg in by_pkg:
            # a same-package class named without an import (functions only count through imports)
            for tok in (tokens & by_pkg[pkg].keys()) - imported_simple:
                if tok[0].isupper():
                    hit = by_pkg[pkg][tok]; break
        if hit:
            out[rel] = hit
    return out


# ---- compiling ----
ERR_KT = re.compile(r'^(?:e: )?(?:file://)?([^\s:]+\.(?:kt|java)):(\d+):(\d+):? error: (.*)$')
ERR_JAVA = re.compile(r'^([^\s:]+\.java):(\d+): error: (.*)$')
BARE_POS = re.compile(r'^([^\s:]+\.(?:kt|java)):\d+:\d+$')  # the file a back-end exception names
EXC_FILE = re.compile(r'(?:File being compiled|while generating code for|Exception while analyzing expression in)[^/]*(/[^\s:)]+\.(?:kt|java))')


def farm_rel(path):
    path = os.path.join(BASE, path) if not path.startswith('/') else path
    farm = os.path.join(T, 'src-main') + '/'
    if path.startswith(farm):
        r = path[len(farm):]
        return None if r.startswith('stubs/') else r
    if path.startswith(SRC + '/'):
        return path[len(SRC) + 1:]
    return None


def run(cmd, log):
    t = time.time()
    with open(log, 'w') as f:
        rc = subprocess.run(cmd, stdout=f, stderr=subprocess.STDOUT).returncode
    if rc != 0:  # keep the failing run's log for a look later
        shutil.copyfile(log, log.replace('.log', '-failed.log'))
    print(f'  {os.path.basename(cmd[0])} exit {rc} in {time.time() - t:.0f} s', flush=True)
    return rc, open(log, encoding='utf-8', errors='replace').read().splitlines()


def compile_round():
    subprocess.run(['python3', os.path.join(BASE, 'tools/source-tree.py'), BASE], check=True, stdout=subprocess.DEVNULL)
    farm = os.path.join(T, 'src-main')
    files = [os.path.join(d, f) for d, _, fs in os.walk(farm) for f in fs if f.endswith(('.kt', '.java'))]
    out = os.path.join(T, 'excl-classes'); shutil.rmtree(out, ignore_errors=True); os.makedirs(out)
    argf = os.path.join(T, 'excl-sources.txt')
    open(argf, 'w').write('\n'.join(files) + '\n')
    cp = open(os.path.join(T, 'cp.txt')).read().strip()
    kcp = open(os.path.join(T, 'kotlinc-cp.txt')).read().strip()
    P = os.path.join(T, 'kotlin-plugins')
    errors = collections.OrderedDict()
    rc, lines = run(['java', f'-Xmx{HEAP}', '-Xss8m', '-cp', kcp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                     '-no-stdlib', '-no-reflect', '-jvm-target', '17', '-nowarn', '-module-name', 'crucio', '-d', out, '-cp', cp,
                     f'-Xplugin={P}/kotlin-compose-compiler-plugin-embeddable.jar', f'-Xplugin={P}/kotlin-parcelize-compiler.jar',
                     f'-Xplugin={P}/kotlin-serialization-compiler-plugin-embeddable.jar',
                     '-Xnullability-annotations=@android.annotation:warn', '-Xfriend-paths=' + os.path.join(T, 'classes'), '@' + argf], os.path.join(T, 'excl-kotlinc.log'))
    stub_errors = []
    for l in lines:
        m = ERR_KT.match(l)
        if m:
            rel = farm_rel(m.group(1))
            if rel is None: stub_errors.append(l); continue
            errors.setdefault(rel, f'{m.group(2)}: {m.group(4)}'[:160])
        elif BARE_POS.match(l):
            rel = farm_rel(BARE_POS.match(l).group(1))
            if rel: errors.setdefault(rel, 'the compiler\'s back end fails on this file')
        else:
            m = EXC_FILE.search(l)
            if m:
                rel = farm_rel(m.group(1))
                if rel: errors.setdefault(rel, 'the compiler fails on this file')
    if rc != 0 and not errors:
        sys.exit('kotlinc failed with no file named; see target/excl-kotlinc.log\n' + '\n'.join(lines[-30:]))
    if stub_errors:
        print('  errors in stubs/ (fix them there):\n   ' + '\n   '.join(stub_errors[:20]), flush=True)
    if errors or rc != 0:
        return errors, 'kotlinc'
    jfiles = [f for f in files if f.endswith('.java')]
    open(argf, 'w').write('\n'.join(jfiles) + '\n')
    rc, lines = run(['javac', f'-J-Xmx{HEAP}', '-nowarn', '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW',
                     '-encoding', 'UTF-8', '--release', '17', '-proc:none', '-d', out, '-cp', out + ':' + cp, '@' + argf],
                    os.path.join(T, 'excl-javac.log'))
    for l in lines:
        m = ERR_JAVA.match(l)
        if m:
            rel = farm_rel(m.group(1))
            if rel is None: stub_errors.append(l); continue
            errors.setdefault(rel, f'{m.group(2)}: {m.group(3)}'[:160])
    if rc != 0 and not errors:
        sys.exit('javac failed with no file named; see target/excl-javac.log\n' + '\n'.join(lines[-30:]))
    return errors, 'javac'


def main():
    manual, auto = read_list()
    if '--keep-changed' in sys.argv:
        since = sys.argv[sys.argv.index('--keep-changed') + 1]
        changed = subprocess.run(['git', 'diff', '--name-only', since, '--', 'src/main/java'], cwd=BASE,
                                 capture_output=True, text=True, check=True).stdout.split()
        changed = {c[len('src/main/java/'):] for c in changed}
        changed |= set(subprocess.run(['git', 'ls-files', '--others', '--exclude-standard', '--', 'src/main/java'], cwd=BASE,
                                      capture_output=True, text=True, check=True).stdout.replace('src/main/java/', '').split())
        # names that the changed files (and stubs/) declare: a listed file that names one is tried again too
        declared = set()
        stub_files = [os.path.join(d, f) for d, _, fs in os.walk(os.path.join(BASE, 'stubs')) for f in fs if f.endswith(('.kt', '.java'))]
        for path in [os.path.join(SRC, c) for c in changed] + stub_files:
            if os.path.exists(path):
                text = open(path, encoding='utf-8', errors='replace').read()
                declared.update(m.group(2) for m in DECL_KT.finditer(text)) if path.endswith('.kt') else declared.update(DECL_JAVA.findall(text))
        for r in list(auto):
            names = set(re.findall(r"'(\w+)'", auto[r][1]))
            if r in changed or names & declared:
                del auto[r]
            elif 'cannot find symbol' in auto[r][1] or 'does not exist' in auto[r][1]:
                try:
                    text = open(os.path.join(SRC, r), encoding='utf-8', errors='replace').read()
                except OSError:
                    continue
                if {i.rsplit('.', 1)[-1] for i in IMPORT.findall(text)} & declared:
                    del auto[r]
    elif '--keep' not in sys.argv:
        auto = {}
    if '--retry' in sys.argv:  # a file of listed paths to try again (for example those with no error of their own now)
        for r in open(sys.argv[sys.argv.index('--retry') + 1], encoding='utf-8').read().split():
            auto.pop(r, None)
    # files that the hand-written groups leave out
    sys.path.insert(0, os.path.join(BASE, 'tools'))
    import importlib; st = importlib.import_module('source-tree')
    write_list(manual, {})
    exact, globs = st.read_excluded(LIST)
    all_files = sorted(os.path.relpath(os.path.join(d, f), SRC) for d, _, fs in os.walk(SRC) for f in fs if f.endswith(('.kt', '.java')))
    candidates = [r for r in all_files if not st.is_excluded(r, exact, globs)]
    decl, info = index(candidates)
    converge(manual, auto, candidates, decl, info, propagate=not os.environ.get("NO_PROP"))
    # the files listed only because they name a listed file's class: try them again, with no guessing
    retry = [r for r, (sec, _) in auto.items() if sec == AUTO_DEP]
    if retry and not os.environ.get('NO_RETRY'):
        print(f'retrying {len(retry)} files that were listed for a dependency', flush=True)
        for r in retry: del auto[r]
        converge(manual, auto, candidates, decl, info, propagate=False)
    write_list(manual, auto)
    n_in = len(candidates) - len(auto)
    print(f'done: {n_in} of {len(all_files)} files compile; {len(all_files) - n_in} listed')


UNRESOLVED = re.compile(r"[Uu]nresolved reference '(\w+)'")


def converge(manual, auto, candidates, decl, info, propagate):
    by_simple = collections.defaultdict(set)
    for fqn, owners in decl.items():
        by_simple[fqn.rpartition('.')[2]] |= owners
    for rnd in range(1, 60):
        write_list(manual, auto)
        print(f'round {rnd}: {len(candidates) - len(auto)} files in, {len(auto)} listed', flush=True)
        errors, tool = compile_round()
        if not errors:
            break
        new = {r for r in errors if r not in auto}
        if not new:
            sys.exit('errors only in files that are already listed: ' + ', '.join(list(errors)[:10]))
        for r in new:
            # an unresolved name that only a listed file declares (a same-package top-level function, which
            # dependents() can't see): list it for that file, so that the last pass tries it again
            m = UNRESOLVED.search(errors[r])
            owner = next((f for f in sorted(by_simple.get(m.group(1), ())) if f in auto), None) if m else None
            auto[r] = (AUTO_DEP, f'needs {owner}') if owner else (AUTO_OWN, errors[r])
        print(f'  {tool}: {len(new)} files with errors', flush=True)
        seeds = set(new)  # only what this round took out can take other files with it
        while propagate and seeds:
            included = {r for r in candidates if r not in auto}
            deps = dependents(seeds, included, decl, info)
            if not deps: break
            for r, owner in deps.items():
                auto[r] = (AUTO_DEP, f'needs {owner}')
            seeds = set(deps)
            print(f'  + {len(deps)} files that need them', flush=True)


if __name__ == '__main__':
    main()
