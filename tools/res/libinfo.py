"""What the pom's libraries bring: AAR packages, their resource names (R.txt) and all library class names."""
import os, re, zipfile, io
M2 = os.path.expanduser('~/.m2/repository')
DEP = re.compile(r'<dependency>\s*<groupId>([^<]+)</groupId>\s*<artifactId>([^<]+)</artifactId>\s*<version>([^<]+)</version>\s*(?:<type>([^<]+)</type>)?\s*(?:<scope>([^<]+)</scope>)?')

def deps(pom):
    s = open(pom).read()
    props = dict(re.findall(r'<([\w.]+)>([^<]*)</\1>', s.split('<properties>')[1].split('</properties>')[0])) if '<properties>' in s else {}
    for g, a, v, t, sc in DEP.findall(s):
        v = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), v)
        t = t or 'jar'
        yield g, a, v, t, sc, os.path.join(M2, g.replace('.', '/'), a, v, f'{a}-{v}.{t}')

def load(pom):
    pkgs, names, classes = set(), set(), set()
    for g, a, v, t, sc, p in deps(pom):
        if sc == 'test' or not os.path.exists(p): continue
        try:
            z = zipfile.ZipFile(p)
        except Exception:
            continue
        jars = []
        if t == 'aar':
            man = z.read('AndroidManifest.xml').decode('utf-8', 'replace')
            m = re.search(r'package="([^"]+)"', man)
            if m: pkgs.add(m.group(1))
            if 'R.txt' in z.namelist():
                for l in z.read('R.txt').decode().splitlines():
                    f = l.split()
                    if len(f) >= 3: names.add((f[1], f[2]))
            for n in z.namelist():
                if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                    jars.append(zipfile.ZipFile(io.BytesIO(z.read(n))))
        else:
            jars.append(z)
        for j in jars:
            classes.update(x[:-6].replace('/', '.') for x in j.namelist() if x.endswith('.class') and '$' not in x)
    return pkgs, names, classes
