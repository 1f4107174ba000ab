#!/usr/bin/env python3
"""Android resource step for the Maven-only build.

usage: aar_prep.py ANDROID_JAR   (run from the project base dir, after
       dependency:copy-dependencies put AARs into target/aar/main and target/aar/test)

 1. unzip every AAR; classes.jar (+ libs/*.jar) -> target/classes (main AARs)
    or target/test-classes (test-only AARs), so javac and surefire see them
 2. copy each AAR's res/ and patch what Debian's aapt v1 cannot parse
 3. aapt package: app res + all AAR res -> target/resources.ap_ and R.java for
    the app package and every library package (--extra-packages)
 4. write com/android/tools/test_config.properties for Robolectric
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ANDROID_JAR = sys.argv[1]
T = os.path.abspath('target')
MANIFEST = os.path.abspath('src/main/AndroidManifest.xml')
APP_RES = os.path.abspath('src/main/res')
APP_ASSETS = os.path.abspath('src/main/assets')
UNPACK = os.path.join(T, 'aar-unpacked')
GEN = os.path.join(T, 'generated-sources', 'r')
APK = os.path.join(T, 'resources.ap_')
ASSETS = os.path.join(T, 'merged-assets')

def pkg_of(manifest_xml):
    m = re.search(r'<manifest[^>]*\spackage="([^"]+)"', open(manifest_xml, encoding='utf-8').read())
    return m.group(1) if m else None

def patch_res(res_dirs):
    macros = {}
    for d in res_dirs:
        for f in glob.glob(d + '/values*/*.xml'):
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
                macros[m.group(1)] = m.group(2)
    for d in res_dirs:
        for f in glob.glob(d + '/**/*.xml', recursive=True):
            t = o = open(f, encoding='utf-8').read()
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
            t = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
            t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
            for _ in range(3):
                t = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros[m.group(1)], t)
            if os.sep + 'layout' in f:
                t = t.replace('"@id/', '"@+id/')
            if t != o:
                open(f, 'w', encoding='utf-8').write(t)

def main():
    for d in (UNPACK, GEN, ASSETS):
        shutil.rmtree(d, ignore_errors=True)
    res_dirs, packages, asset_dirs = [], [], []
    main_aars = sorted(glob.glob(os.path.join(T, 'aar', 'main', '*.aar')))
    seen = {os.path.basename(a) for a in main_aars}
    # target/aar/test holds every AAR (copy-dependencies cannot exclude compile scope); keep test-only ones
    test_aars = [a for a in sorted(glob.glob(os.path.join(T, 'aar', 'test', '*.aar'))) if os.path.basename(a) not in seen]
    for aars, out in ((main_aars, 'classes'), (test_aars, 'test-classes')):
        for aar in aars:
            name = os.path.basename(aar)[:-4]
            dst = os.path.join(UNPACK, name)
            with zipfile.ZipFile(aar) as z:
                z.extractall(dst)
            for jar in [os.path.join(dst, 'classes.jar')] + glob.glob(dst + '/libs/*.jar'):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(os.path.join(T, out), [n for n in z.namelist() if not n.startswith('META-INF/')])
            res = os.path.join(dst, 'res')
            if os.path.isdir(res) and os.listdir(res):
                res_dirs.append(res)
                p = pkg_of(os.path.join(dst, 'AndroidManifest.xml'))
                if p and p not in packages:
                    packages.append(p)
            if os.path.isdir(os.path.join(dst, 'assets')):
                asset_dirs.append(os.path.join(dst, 'assets'))
    patch_res(res_dirs)

    os.makedirs(GEN, exist_ok=True)
    os.makedirs(ASSETS, exist_ok=True)
    for d in asset_dirs + ([APP_ASSETS] if os.path.isdir(APP_ASSETS) else []):
        shutil.copytree(d, ASSETS, dirs_exist_ok=True)
    app_pkg = pkg_of(MANIFEST)
    # fb.album.photo.downloader: the original application id, whose R the helpers read library attrs from
    extra = [p for p in packages if p != app_pkg] + ['fb.album.photo.downloader']
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', MANIFEST, '-I', ANDROID_JAR, '-F', APK, '-J', GEN, '-A', ASSETS,
           '-S', APP_RES]
    for r in res_dirs:
        cmd += ['-S', r]
    if extra:
        cmd += ['--extra-packages', ':'.join(extra)]
    if os.environ.get("AAR_PREP_DEBUG"): print(" ".join(cmd))
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')

    cfg = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\nandroid_custom_package=%s\n'
                % (MANIFEST, APK, ASSETS, app_pkg))
    print('aar_prep: %d main + %d test AARs, %d res dirs, R for %s + %d library packages'
          % (len(main_aars), len(test_aars), len(res_dirs), app_pkg, len(extra)))

main()
