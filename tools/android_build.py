#!/usr/bin/env python3
"""Android steps of the Maven build (run by exec-maven-plugin in generate-sources).

usage: android_build.py BASEDIR TARGETDIR FRAMEWORK_RES_APK
1. AAR libraries (target/aar-files): classes.jar and libs/*.jar merged into target/classes, keeping
   META-INF/*.kotlin_module; res/, R.txt and the manifest kept in target/aar/<name>. The registry serves
   flexible-adapter 5.1.0 built for Java 21 (class version 65) from Java 8 sources; classes newer than
   Java 17's 61 are marked 61 so that the tests' JVM 17 loads them.
2. Their res/ made linkable by Debian's aapt (API 29): target/aar-res/<name>.
3. aapt links src/main/res with them: R for the app package and every other R package the code imports
   (target/gen-r), R for each library package from its R.txt, and target/resources.ap_ for Robolectric.
4. Sources (src/main/java, stubs/sdk, stubs/*/java) staged in target/src, less tools/left-out.txt
   (or the list that the environment variable LEFT_OUT_LIST names).
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

BASE, TARGET, FRAMEWORK = sys.argv[1:4]
ANDROID = '{http://schemas.android.com/apk/res/android}'
SOURCE_ROOTS = ['src/main/java', 'stubs/sdk'] + sorted(
    'stubs/%s/java' % d for d in os.listdir(os.path.join(BASE, 'stubs')) if os.path.isdir(os.path.join(BASE, 'stubs', d, 'java')))


def unpack_aars(src, classes_out, keep_res):
    stamp = os.path.join(classes_out, '.aars-unpacked')
    if not os.path.isdir(src) or os.path.exists(stamp):
        return
    os.makedirs(classes_out, exist_ok=True)
    for aar in sorted(os.listdir(src)):
        name = aar[:-4]
        with zipfile.ZipFile(os.path.join(src, aar)) as z:
            jars = [n for n in z.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
            for jar in jars:
                with z.open(jar) as f, zipfile.ZipFile(f) as j:
                    for entry in j.namelist():
                        if entry.endswith('/'):
                            continue
                        out = os.path.join(classes_out, entry)
                        if os.path.exists(out):
                            if not entry.endswith('.kotlin_module'):
                                continue
                            out = out[:-len('.kotlin_module')] + '-' + name + '.kotlin_module'
                        os.makedirs(os.path.dirname(out), exist_ok=True)
                        data = j.read(entry)
                        if entry.endswith('.class') and data[6:8] > b'\x00\x3d':
                            data = data[:6] + b'\x00\x3d' + data[8:]
                        with open(out, 'wb') as o:
                            o.write(data)
            if keep_res:
                dest = os.path.join(TARGET, 'aar', name)
                for n in z.namelist():
                    if (n.startswith('res/') or n in ('R.txt', 'AndroidManifest.xml')) and not n.endswith('/'):
                        out = os.path.join(dest, n)
                        os.makedirs(os.path.dirname(out), exist_ok=True)
                        with open(out, 'wb') as o:
                            o.write(z.read(n))
    open(stamp, 'w').close()


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'android:attr/(\w+)', out))


def api_level(folder):
    m = re.search(r'-v(\d+)', folder)
    return int(m.group(1)) if m else 0


def sanitize_values(root, known):
    """Rewrites a values file for aapt1: ids, percent dimens, re-declared and unknown android: attrs."""
    for parent in root.iter():
        for child in list(parent):
            tag, name = child.tag, child.get('name', '')
            if tag == 'id':
                child.tag = 'item'
                child.set('type', 'id')
            elif tag == 'dimen' and (child.text or '').strip().endswith('%'):
                child.tag = 'item'
                child.set('type', 'dimen')
                child.set('format', 'fraction')
            elif tag == 'attr' and parent.tag == 'declare-styleable' and name.startswith('android:'):
                if name[8:] in known:
                    child.attrib.pop('format', None)
                    for c in list(child):
                        child.remove(c)
                else:
                    child.set('name', 'android_' + name[8:])
            elif tag == 'item' and parent.tag == 'style' and name.startswith('android:') and name[8:] not in known:
                parent.remove(child)
            elif tag == 'macro':
                parent.remove(child)


def sanitize_xml(root, known):
    for el in root.iter():
        for key in list(el.attrib):
            if key.startswith(ANDROID) and key[len(ANDROID):] not in known:
                del el.attrib[key]
            elif el.attrib[key].startswith('@id/'):
                el.attrib[key] = '@+id/' + el.attrib[key][4:]


def sanitize_res(name, known):
    src = os.path.join(TARGET, 'aar', name, 'res')
    dest = os.path.join(TARGET, 'aar-res', name)
    if os.path.exists(dest):
        return dest
    ET.register_namespace('android', ANDROID[1:-1])
    ET.register_namespace('app', 'http://schemas.android.com/apk/res-auto')
    ET.register_namespace('tools', 'http://schemas.android.com/tools')
    ET.register_namespace('aapt', 'http://schemas.android.com/aapt')
    for folder in os.listdir(src):
        if api_level(folder) > 29:
            continue
        for f in os.listdir(os.path.join(src, folder)):
            path, out = os.path.join(src, folder, f), os.path.join(dest, folder, f)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not f.endswith('.xml'):
                shutil.copy(path, out)
                continue
            tree = ET.parse(path)
            if folder.startswith('values'):
                sanitize_values(tree.getroot(), known)
            else:
                sanitize_xml(tree.getroot(), known)
            tree.write(out, encoding='utf-8', xml_declaration=True)
    return dest


def aar_package(name):
    return ET.parse(os.path.join(TARGET, 'aar', name, 'AndroidManifest.xml')).getroot().get('package')


def app_r_packages():
    found = set()
    for root in SOURCE_ROOTS:
        for d, _, files in os.walk(os.path.join(BASE, root)):
            for f in files:
                if f.endswith(('.kt', '.java')):
                    text = open(os.path.join(d, f), encoding='utf-8', errors='replace').read()
                    found.update(re.findall(r'^import\s+([\w.]+)\.R\s*;?\s*$', text, re.M))
                    found.update(re.findall(r'\b((?:[a-z]\w*\.)+[a-z]\w*)\.R\.[a-z]+\.\w', text))
                    if re.search(r'(?<![\w.])R\.[a-z]+\.\w', text) and not re.search(r'^import\s+[\w.]+\.R\b', text, re.M):
                        found.update(re.findall(r'^package\s+([\w.]+)', text, re.M))
    return sorted(p for p in found if not p.startswith('android.'))


def read_symbols(path):
    symbols = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r(package, symbols, final_values, out_dir):
    by_type = {}
    for (kind, name), (jtype, value) in sorted(symbols.items()):
        jtype, value = final_values.get((kind, name), (jtype, value))
        by_type.setdefault(kind, []).append(f'    public static {jtype} {name} = {value};')
    body = ''.join(f'  public static final class {k} {{\n' + '\n'.join(v) + '\n  }\n' for k, v in sorted(by_type.items()))
    path = os.path.join(out_dir, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write(f'package {package};\n\npublic final class R {{\n{body}}}\n')


def link_resources():
    gen = os.path.join(TARGET, 'gen-r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(BASE, 'src/main/AndroidManifest.xml')
    libs = sorted(os.listdir(os.path.join(TARGET, 'aar'))) if os.path.isdir(os.path.join(TARGET, 'aar')) else []
    with_res = [n for n in libs if os.path.isdir(os.path.join(TARGET, 'aar', n, 'res'))]
    known = framework_attrs() if with_res else set()
    dirs = [os.path.join(BASE, 'src/main/res')] + [sanitize_res(n, known) for n in with_res]
    own = app_r_packages()
    app_package = ET.parse(manifest).getroot().get('package')
    lib_packages = {n: aar_package(n) for n in libs}
    extra = [p for p in own if p != app_package and p not in lib_packages.values()]
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
           '-I', FRAMEWORK, '-J', gen, '--output-text-symbols', TARGET, '-F', os.path.join(TARGET, 'resources.ap_')]
    for d in dirs:
        if os.path.isdir(d):
            cmd += ['-S', d]
    if extra:
        cmd += ['--extra-packages', ':'.join(extra)]
    subprocess.run(cmd, check=True)
    final_values = read_symbols(os.path.join(TARGET, 'R.txt'))
    done = {app_package, *extra}
    for n in libs:
        r_txt = os.path.join(TARGET, 'aar', n, 'R.txt')
        package = lib_packages[n]
        if package in done or not os.path.exists(r_txt) or os.path.getsize(r_txt) == 0:
            continue
        done.add(package)
        write_r(package, read_symbols(r_txt), final_values, gen)


def stage_sources():
    left_out, first = set(), 0
    for line in open(os.environ.get('LEFT_OUT_LIST') or os.path.join(BASE, 'tools/left-out.txt')):
        if line.startswith('# Added files'):
            first = len(left_out)
        line = line.split('#')[0].strip()
        if line:
            left_out.add(line)
    dest = os.path.join(TARGET, 'src')
    shutil.rmtree(dest, ignore_errors=True)
    count = 0
    for root in SOURCE_ROOTS:
        for d, _, files in os.walk(os.path.join(BASE, root)):
            for f in files:
                rel = os.path.relpath(os.path.join(d, f), BASE)
                if rel in left_out or not f.endswith(('.kt', '.java')):
                    continue
                out = os.path.join(dest, root.replace('/', '_'), os.path.relpath(rel, root))
                os.makedirs(os.path.dirname(out), exist_ok=True)
                shutil.copy2(os.path.join(BASE, rel), out)
                count += 1
    first = first or len(left_out)
    print(f'[android_build] {count} source files staged; left out (tools/left-out.txt): {first} first-commit files, '
          f'{len(left_out) - first} added files that wait on them')


unpack_aars(os.path.join(TARGET, 'aar-files'), os.path.join(TARGET, 'classes'), True)
unpack_aars(os.path.join(TARGET, 'test-aar-files'), os.path.join(TARGET, 'test-aar-classes'), False)
link_resources()
stage_sources()
