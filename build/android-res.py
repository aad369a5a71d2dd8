#!/usr/bin/env python3
"""Android side of the Maven build (run by maven-antrun-plugin in generate-sources).

1. Every AAR that maven-dependency-plugin copied (target/aars/main = compile/runtime scope,
   target/aars/all = also test scope): classes.jar and libs/*.jar are unpacked into target/classes
   (test-only AARs into target/test-classes), res/ is copied to target/android/aar-res/<aar>/ and rewritten
   so that Debian's aapt (framework API 29, old resource syntax) accepts it.
2. ONE aapt call links src/main/res with every AAR's res:
     aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S <aar res>...
          -I framework-res.apk -J <gen> -F target/app.ap_ --extra-packages <AAR packages> [-A src/main/assets]
   The app's R.java (final ids, res/values/public.xml honoured) goes to target/generated-sources/r (a source
   root); the AARs' R.java files are compiled here with javac straight into target/classes.
3. target/test-classes/com/android/tools/test_config.properties tells Robolectric where the manifest and
   the linked resources (+ assets) are.

Nothing is redone when its inputs did not change (stamps in target/android/).
"""
import argparse, glob, hashlib, io, json, os, re, shutil, subprocess, sys, time, zipfile

ANDROID_NS = "http://schemas.android.com/apk/res/android"
ap = argparse.ArgumentParser()
ap.add_argument("--package", required=True)
ap.add_argument("--framework", default="/usr/share/android-framework-res/framework-res.apk")
ap.add_argument("--target", default="target")
ap.add_argument("--manifest", default="src/main/AndroidManifest.xml")
ap.add_argument("--res", default="src/main/res")
ap.add_argument("--assets", default="src/main/assets")
ap.add_argument("--aapt", default="aapt")
ap.add_argument("--lib-r", choices=("rtxt", "aapt"), default="rtxt",
                help="rtxt: each AAR's R class holds the names of its R.txt with the values aapt gave the app's R "
                     "(small, fast); aapt: --extra-packages, every AAR R holds every resource")
ap.add_argument("--verbose", action="store_true")
A = ap.parse_args()

T = os.path.abspath(A.target)
WORK = os.path.join(T, "android")
CLASSES = os.path.join(T, "classes")
TEST_CLASSES = os.path.join(T, "test-classes")
GEN = os.path.join(T, "generated-sources", "r")
AP_ = os.path.join(T, "app.ap_")
MANIFEST = os.path.abspath(A.manifest)
RES = os.path.abspath(A.res)
ASSETS = os.path.abspath(A.assets)
SCRIPT_VERSION = hashlib.sha1(open(__file__, "rb").read()).hexdigest()
t0 = time.time()


def log(msg):
    print(f"[android-res] {msg}", flush=True)


def die(msg):
    print(f"[android-res] ERROR: {msg}", file=sys.stderr, flush=True)
    sys.exit(1)


def file_sig(paths):
    h = hashlib.sha1()
    for p in paths:
        try:
            st = os.stat(p)
            h.update(f"{p}\0{st.st_size}\0{st.st_mtime_ns}\n".encode())
        except FileNotFoundError:
            h.update(f"{p}\0-\n".encode())
    return h.hexdigest()


def tree_files(root):
    out = []
    for d, dirs, files in os.walk(root):
        dirs.sort()
        for f in sorted(files):
            out.append(os.path.join(d, f))
    return out


def read_stamp(name):
    try:
        return open(os.path.join(WORK, name)).read()
    except FileNotFoundError:
        return None


def write_stamp(name, value):
    with open(os.path.join(WORK, name), "w") as f:
        f.write(value)


# ---------------------------------------------------------------------------------------------- AARs
aars_main = sorted(glob.glob(os.path.join(T, "aars", "main", "*.aar")))
aars_all = sorted(glob.glob(os.path.join(T, "aars", "all", "*.aar")))
main_names = {os.path.basename(p) for p in aars_main}
aars_test = [p for p in aars_all if os.path.basename(p) not in main_names]
if not aars_main:
    log("no AAR in target/aars/main")
os.makedirs(WORK, exist_ok=True)

aar_sig = file_sig(aars_main + ["|"] + aars_test) + SCRIPT_VERSION + A.framework
AAR_RES = os.path.join(WORK, "aar-res")
AAR_INFO = os.path.join(WORK, "aars.json")


def unpack_classes(aar, zf, dest, owned):
    n = 0
    jars = [e for e in zf.namelist() if e == "classes.jar" or (e.startswith("libs/") and e.endswith(".jar"))]
    for jname in jars:
        with zipfile.ZipFile(io.BytesIO(zf.read(jname))) as jz:
            for e in jz.infolist():
                name = e.filename
                if e.is_dir() or name in ("META-INF/MANIFEST.MF", "module-info.class") \
                        or name.startswith("META-INF/versions/") or name.endswith((".SF", ".RSA", ".DSA")):
                    continue
                out = os.path.join(dest, name)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, "wb") as f:
                    f.write(jz.read(e))
                owned.append(out)
                n += 1
    return n


def framework_attrs():
    """Names of the attrs that the framework apk defines (android:attr/NAME)."""
    cache = os.path.join(WORK, "framework-attrs.txt")
    if read_stamp("framework-attrs.sig") == file_sig([A.framework]) and os.path.exists(cache):
        return set(open(cache).read().split())
    out = subprocess.run([A.aapt, "dump", "resources", A.framework], capture_output=True, text=True).stdout
    names = set(re.findall(r"android:attr/([A-Za-z0-9_]+):", out))
    if not names:
        die(f"could not read the attrs of {A.framework}")
    with open(cache, "w") as f:
        f.write("\n".join(sorted(names)))
    write_stamp("framework-attrs.sig", file_sig([A.framework]))
    return names


# ---- resource rewrites so that Debian's aapt (API 29) takes AAR resources ------------------------------------
QUAL_V = re.compile(r"-v(\d+)(?=$|-)")
GENERIC_FORMAT = "reference|string|integer|boolean|color|float|dimension|fraction"


def rewrite_values(text, fw, macros, stats):
    # <id name="x"/> -> <item type="id" name="x"/>
    text = re.sub(r"<id(\s[^>]*?)/>", r'<item type="id"\1/>', text)
    text = re.sub(r"<id(\s[^>]*?)>(.*?)</id>", r'<item type="id"\1>\2</item>', text, flags=re.S)
    # <macro> definitions go, references are replaced by the value
    text = re.sub(r"\s*<macro\s[^>]*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"\s*<macro\s[^>]*/>", "", text)
    if "@macro/" in text:
        text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
    # a % dimen -> fraction
    text = re.sub(r'<dimen(\s+name="[^"]+")\s*>\s*([-0-9.]+%p?)\s*</dimen>',
                  r'<item\1 type="dimen" format="fraction">\2</item>', text)

    # <attr name="android:x" .../> inside declare-styleable: no format; unknown to the framework -> local android_x
    def styleable(m):
        body = m.group(2)

        def attr(am):
            tag = am.group(0)
            nm = re.search(r'name="android:([A-Za-z0-9_]+)"', tag)
            if not nm:
                return tag
            name = nm.group(1)
            fmt = re.search(r'format="([^"]+)"', tag)
            if name in fw:
                if am.group(0).endswith("/>"):
                    return f'<attr name="android:{name}"/>'
                return re.sub(r'\s+format="[^"]*"', "", tag, count=1)
            stats["local-attrs"].add(name)
            f = fmt.group(1) if fmt else GENERIC_FORMAT
            return f'<attr name="android_{name}" format="{f}"/>'
        body = re.sub(r'<attr\s[^>]*?/>|<attr\s[^>]*?>.*?</attr>', attr, body, flags=re.S)
        return m.group(1) + body + m.group(3)
    text = re.sub(r"(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", styleable, text, flags=re.S)

    # style items / attrs of the framework namespace that this framework doesn't know: dropped
    def item(m):
        name = m.group(1)
        if name in fw:
            return m.group(0)
        stats["dropped-items"].add(name)
        return ""
    text = re.sub(r'\s*<item\s+name="android:([A-Za-z0-9_]+)"\s*>.*?</item>', item, text, flags=re.S)
    text = re.sub(r'\s*<item\s+name="android:([A-Za-z0-9_]+)"\s*/>', item, text)

    # references ?android:attr/x to unknown attrs: dropped with their item
    def unknown_ref(m):
        names = re.findall(r"\?android:(?:attr/)?([A-Za-z0-9_]+)", m.group(0))
        if any(n not in fw for n in names):
            stats["dropped-refs"].update(n for n in names if n not in fw)
            return ""
        return m.group(0)
    text = re.sub(r'\s*<item\s[^>]*>[^<]*\?android:[^<]*</item>', unknown_ref, text)
    return text


def rewrite_xml(text, fw, macros, stats):
    """layouts, drawables, colors, xml/...: @id/x -> @+id/x, unknown android: attributes dropped."""
    text = re.sub(r'"@id/', '"@+id/', text)
    if "@macro/" in text:
        text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)

    def attr(m):
        if m.group(1) in fw:
            return m.group(0)
        stats["dropped-attrs"].add(m.group(1))
        return ""
    text = re.sub(r'\s+android:([A-Za-z0-9_]+)\s*=\s*"[^"]*"', attr, text)

    def ref_attr(m):
        names = re.findall(r"\?android:(?:attr/)?([A-Za-z0-9_]+)", m.group(0))
        if any(n not in fw for n in names):
            stats["dropped-refs"].update(n for n in names if n not in fw)
            return ""
        return m.group(0)
    text = re.sub(r'\s+[A-Za-z0-9_]+:[A-Za-z0-9_]+\s*=\s*"\?android:[^"]*"', ref_attr, text)
    return text


def extract_aars():
    log(f"unpacking {len(aars_main)} AARs (+{len(aars_test)} test-only)")
    # AAR set changed: start from empty class folders, so no class of a removed AAR stays and no app class
    # is overwritten by an AAR class; kotlinc/javac then compile everything anew.
    for d in (CLASSES, TEST_CLASSES, AAR_RES, os.path.join(WORK, "r-txt"), os.path.join(WORK, "aar-assets"),
              os.path.join(T, "maven-status")):
        shutil.rmtree(d, ignore_errors=True)
    for d in glob.glob(os.path.join(T, "kotlin-ic")):
        shutil.rmtree(d, ignore_errors=True)
    os.makedirs(CLASSES)
    os.makedirs(TEST_CLASSES)
    fw = framework_attrs()
    info, macros, raw, owned = [], {}, [], []
    for aar in aars_main + aars_test:
        name = os.path.basename(aar)[:-4]
        test_only = aar in aars_test
        with zipfile.ZipFile(aar) as zf:
            names = zf.namelist()
            unpack_classes(aar, zf, TEST_CLASSES if test_only else CLASSES, owned)
            man = zf.read("AndroidManifest.xml").decode("utf-8") if "AndroidManifest.xml" in names else ""
            pm = re.search(r'<manifest[^>]*\spackage="([^"]+)"', man, re.S)
            rtxt = zf.read("R.txt").decode() if "R.txt" in names else ""
            res_files = [e for e in names if e.startswith("res/") and not e.endswith("/")]
            asset_files = [e for e in names if e.startswith("assets/") and not e.endswith("/")]
            if test_only:
                continue
            dest = os.path.join(AAR_RES, name)
            for e in res_files:
                parts = e.split("/")
                vm = QUAL_V.search(parts[1])
                if vm and int(vm.group(1)) >= 30:
                    continue
                out = os.path.join(dest, *parts)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                data = zf.read(e)
                with open(out, "wb") as f:
                    f.write(data)
                if e.endswith(".xml"):
                    raw.append((out, parts[1].startswith("values")))
                    if parts[1].startswith("values") and b"<macro" in data:
                        for mm in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', data.decode("utf-8"), re.S):
                            macros[mm.group(1)] = mm.group(2).strip()
            for e in asset_files:
                out = os.path.join(WORK, "aar-assets", *e.split("/")[1:])
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, "wb") as f:
                    f.write(zf.read(e))
            rtxt_path = None
            if rtxt.strip():
                rtxt_path = os.path.join(WORK, "r-txt", name + ".txt")
                os.makedirs(os.path.dirname(rtxt_path), exist_ok=True)
                with open(rtxt_path, "w") as f:
                    f.write(rtxt)
            info.append({"name": name, "package": pm.group(1) if pm else None,
                         "res": os.path.join(dest, "res") if os.path.isdir(os.path.join(dest, "res")) else None,
                         "r_txt": rtxt_path, "full_r": bool(res_files) and not rtxt.strip()})
    # macros may name other macros
    for _ in range(5):
        for k, v in list(macros.items()):
            if v.startswith("@macro/"):
                macros[k] = macros.get(v[7:], v)
    stats = {k: set() for k in ("local-attrs", "dropped-items", "dropped-attrs", "dropped-refs")}
    for path, is_values in raw:
        text = open(path, encoding="utf-8").read()
        new = rewrite_values(text, fw, macros, stats) if is_values else rewrite_xml(text, fw, macros, stats)
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)
    for k, v in stats.items():
        if v:
            log(f"rewrite {k}: {' '.join(sorted(v)) if A.verbose else len(v)}")
    with open(os.path.join(WORK, "aar-classes.txt"), "w") as f:
        f.write("\n".join(o for o in owned if o.startswith(CLASSES + os.sep)))
    json.dump(info, open(AAR_INFO, "w"), indent=1)
    return info


def parse_r_java(path):
    """{(type, name): value-text} of an aapt R.java (ints as '0x7f..', arrays as '{ ... }')."""
    text = open(path, encoding="utf-8").read()
    text = re.sub(r"/\*.*?\*/", "", text, flags=re.S)
    values, cls = {}, None
    for m in re.finditer(r"public static (?:final )?class (\w+)|public static (?:final )?int(\[\])? (\w+)\s*=\s*([^;]*);", text):
        if m.group(1):
            cls = m.group(1)
        elif cls:
            values[(cls, m.group(3))] = m.group(4).strip()
    return values


def aapt_manifest_path():
    """The app's manifest; when it uses android: attributes newer than this aapt knows (e.g. dataExtractionRules),
    aapt gets a copy without them (Robolectric still reads the original)."""
    text = open(MANIFEST, encoding="utf-8").read()
    if not re.search(r'<manifest[^>]*\spackage="', text, re.S):
        die(f'{MANIFEST}: <manifest> needs package="{A.package}" (this aapt takes the package from there)')
    fw = framework_attrs()
    dropped = set()

    def attr(m):
        if m.group(1) in fw:
            return m.group(0)
        dropped.add(m.group(1))
        return ""
    new = re.sub(r'\s+android:([A-Za-z0-9_]+)\s*=\s*"[^"]*"', attr, text)
    if not dropped:
        return MANIFEST
    log(f"manifest attributes unknown to this aapt, left out of its copy: {' '.join(sorted(dropped))}")
    path = os.path.join(WORK, "AndroidManifest.xml")
    with open(path, "w", encoding="utf-8") as f:
        f.write(new)
    return path


def write_lib_r(app_r, info, gen_dir):
    """An R.java for each AAR package, with the fields its R.txt names and the values of the app's R."""
    values = parse_r_java(app_r)
    app_text = None
    out_files, missing = [], set()
    done = set()
    for i in info:
        p = i["package"]
        if not p or p == A.package or p in done or not (i["r_txt"] or i["full_r"]):
            continue
        done.add(p)
        path = os.path.join(gen_dir, *p.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        if not i["r_txt"]:  # no R.txt: a copy of the app's R
            if app_text is None:
                app_text = open(app_r, encoding="utf-8").read()
            with open(path, "w", encoding="utf-8") as f:
                f.write(re.sub(r"^package [^;]+;", f"package {p};", app_text, count=1, flags=re.M))
            out_files.append(path)
            continue
        classes = {}
        for line in open(i["r_txt"], encoding="utf-8"):
            parts = line.split(None, 3)
            if len(parts) < 3:
                continue
            kind, typ, name = parts[0], parts[1], parts[2]
            v = values.get((typ, name))
            if v is None:
                missing.add(f"{typ}/{name}")
                v = "{}" if kind == "int[]" else "0"
            classes.setdefault(typ, []).append(f"        public static final {kind} {name} = {v};")
        body = "".join(f"    public static final class {t} {{\n" + "\n".join(fields) + "\n    }\n"
                       for t, fields in sorted(classes.items()))
        with open(path, "w", encoding="utf-8") as f:
            f.write(f"/* made by build/android-res.py from {i['name']}/R.txt */\npackage {p};\n\n"
                    f"public final class R {{\n{body}}}\n")
        out_files.append(path)
    if missing:
        # names of an AAR's R.txt that no linked res defines (stale R.txt entries, -v30+ only resources)
        if A.verbose:
            log(f"{len(missing)} R.txt names that aapt did not link got value 0: " + " ".join(sorted(missing)))
    return out_files


if read_stamp("aars.sig") != aar_sig or not os.path.exists(AAR_INFO) or not os.path.isdir(CLASSES):
    write_stamp("aars.sig", "")
    info = extract_aars()
    write_stamp("aars.sig", aar_sig)
    write_stamp("res.sig", "")  # relink
else:
    info = json.load(open(AAR_INFO))

# ---------------------------------------------------------------------------------------------- aapt
if not os.path.exists(MANIFEST):
    die(f"{MANIFEST} is missing")
assets_dir = ASSETS if os.path.isdir(ASSETS) else None
aar_assets = os.path.join(WORK, "aar-assets")
if os.path.isdir(aar_assets):
    merged = os.path.join(WORK, "assets")
    shutil.rmtree(merged, ignore_errors=True)
    shutil.copytree(aar_assets, merged)
    if assets_dir:
        shutil.copytree(assets_dir, merged, dirs_exist_ok=True)
    assets_dir = merged

inputs = [MANIFEST] + (tree_files(RES) if os.path.isdir(RES) else []) + (tree_files(ASSETS) if os.path.isdir(ASSETS) else [])
res_sig = aar_sig + file_sig(inputs) + A.package + A.lib_r
outputs_ok = os.path.exists(AP_) and os.path.isdir(GEN) and os.path.exists(os.path.join(WORK, "lib-r.ok"))
if read_stamp("res.sig") == res_sig and outputs_ok:
    log(f"resources up to date ({time.time() - t0:.1f}s)")
else:
    write_stamp("res.sig", "")
    packages = []   # AAR packages that get an R class
    for i in info:
        p = i["package"]
        if p and (i["r_txt"] or i["full_r"]) and p != A.package and p not in packages:
            packages.append(p)
    gen_tmp = os.path.join(WORK, "gen")
    shutil.rmtree(gen_tmp, ignore_errors=True)
    os.makedirs(gen_tmp)
    aapt_manifest = aapt_manifest_path()
    cmd = [A.aapt, "package", "-f", "-m", "--auto-add-overlay", "-M", aapt_manifest]
    if os.path.isdir(RES):
        cmd += ["-S", RES]
    for i in info:
        if i["res"]:
            cmd += ["-S", i["res"]]
    cmd += ["-I", A.framework, "-J", gen_tmp, "-F", AP_ + ".tmp"]
    if packages and A.lib_r == "aapt":
        cmd += ["--extra-packages", ":".join(packages)]
    if assets_dir:
        cmd += ["-A", assets_dir]
    if A.verbose:
        log(" ".join(cmd))
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        die("aapt failed (`python3 build/android-res.py --package %s --verbose` prints the command)" % A.package)
    if A.verbose:
        sys.stdout.write(r.stdout + r.stderr)
    os.replace(AP_ + ".tmp", AP_)
    # app R (+ Manifest.java) -> source root; AAR R classes -> javac -> target/classes
    app_dir = os.path.join(*A.package.split("."))
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    lib_sources = []
    for src in tree_files(gen_tmp):
        rel = os.path.relpath(src, gen_tmp)
        if os.path.dirname(rel) == app_dir:
            os.makedirs(os.path.join(GEN, app_dir), exist_ok=True)
            shutil.copy2(src, os.path.join(GEN, rel))
        else:
            lib_sources.append(src)
    app_r = os.path.join(GEN, app_dir, "R.java")
    if A.lib_r == "rtxt" and packages:
        lib_sources = write_lib_r(app_r, info, gen_tmp)
    lib_ok = os.path.join(WORK, "lib-r.ok")
    if os.path.exists(lib_ok):
        os.remove(lib_ok)
    if lib_sources:
        t1 = time.time()
        argfile = os.path.join(WORK, "lib-r.args")
        with open(argfile, "w") as f:
            f.write("\n".join(lib_sources))
        os.makedirs(CLASSES, exist_ok=True)
        r = subprocess.run(["javac", "--release", "17", "-nowarn", "-proc:none", "-implicit:none", "-encoding", "UTF-8",
                            "-d", CLASSES, "@" + argfile], capture_output=True, text=True)
        if r.returncode != 0:
            sys.stderr.write(r.stdout + r.stderr)
            die("javac of the AAR R classes failed")
        if A.verbose:
            log(f"javac {len(lib_sources)} AAR R classes: {time.time() - t1:.1f}s")
    lib_r = []
    for p in packages:
        d = os.path.join(CLASSES, *p.split("."))
        lib_r += glob.glob(os.path.join(d, "R.class")) + glob.glob(os.path.join(d, "R$*.class"))
    with open(os.path.join(WORK, "lib-r-classes.txt"), "w") as f:
        f.write("\n".join(lib_r))
    open(lib_ok, "w").close()
    write_stamp("res.sig", res_sig)
    log(f"aapt linked {1 + len([i for i in info if i['res']])} res folders, R for {A.package} + {len(packages)} AAR packages"
        f" ({time.time() - t0:.1f}s)")

# ------------------------------------------------------------------------------------ stale app classes
# kotlinc and javac leave the classes of a source that was removed (or put on the exclusion list) in
# target/classes: when a source went away, every class that no AAR brought is deleted, and both compilers
# (which compile the whole module on any change anyway) write them anew.
src_roots = [os.path.join(T, "app-src"), os.path.abspath("stubs")]
srcs = sorted(os.path.relpath(p, T if p.startswith(T) else os.getcwd())
              for r in src_roots if os.path.isdir(r) for p in tree_files(r))
src_list = os.path.join(WORK, "sources.txt")
old = set(open(src_list).read().split("\n")) if os.path.exists(src_list) else set()
gone = old - set(srcs) - {""}
if gone and os.path.isdir(CLASSES):
    keep = set()
    for lst in ("aar-classes.txt", "lib-r-classes.txt"):
        if os.path.exists(os.path.join(WORK, lst)):
            keep.update(open(os.path.join(WORK, lst)).read().split("\n"))
    n = 0
    for p in tree_files(CLASSES):
        if p not in keep:
            os.remove(p)
            n += 1
    shutil.rmtree(os.path.join(T, "maven-status"), ignore_errors=True)
    log(f"{len(gone)} source(s) gone (e.g. {sorted(gone)[0]}): deleted {n} app class files")
with open(src_list, "w") as f:
    f.write("\n".join(srcs))

# ---------------------------------------------------------------------------------------------- Robolectric
cfg_dir = os.path.join(TEST_CLASSES, "com", "android", "tools")
os.makedirs(cfg_dir, exist_ok=True)
cfg = (f"android_merged_manifest={MANIFEST}\n"
       f"android_resource_apk={AP_}\n"
       f"android_custom_package={A.package}\n")
if assets_dir:
    cfg += f"android_merged_assets={assets_dir}\n"
cfg_path = os.path.join(cfg_dir, "test_config.properties")
if not os.path.exists(cfg_path) or open(cfg_path).read() != cfg:
    with open(cfg_path, "w") as f:
        f.write(cfg)
