#!/usr/bin/env python3
"""Works out the full AAR/jar closure of Android libraries, the way Gradle would (highest version wins,
Gradle module metadata first, POM otherwise), and prints the <dependency> blocks that pom.xml needs.

  python3 build/deps.py                 # checks pom.xml: lists artifacts of the closure it lacks or has at a lower version
  python3 build/deps.py G:A:V [G:A:V..] # the same, as if these were added to pom.xml

Only reads POM / .module files (fetched once with `mvn dependency:get`, kept in ~/.m2).
Artifacts listed in IGNORE are never added (kotlin-stdlib-jdk7/8 are empty since Kotlin 1.8, ...).
"""
import json, os, re, subprocess, sys, xml.etree.ElementTree as ET
from concurrent.futures import ThreadPoolExecutor

M2 = os.path.expanduser("~/.m2/repository")
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
IGNORE = {"org.jetbrains.kotlin:kotlin-stdlib-jdk7", "org.jetbrains.kotlin:kotlin-stdlib-jdk8",
          "org.jetbrains.kotlin:kotlin-stdlib-common", "org.jetbrains:annotations",
          "androidx.test:monitor", "androidx.tracing:tracing-ktx"}
EXCL = "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
NS = "{http://maven.apache.org/POM/4.0.0}"


def vkey(v):
    parts = re.split(r"[.\-]", v)
    out = []
    for p in parts:
        out.append((1, int(p), "") if p.isdigit() else (0, 0, p))
    # a release sorts above its alpha/beta/rc
    if not re.search(r"(alpha|beta|rc)", v):
        out.append((2, 0, ""))
    return out


def path(g, a, v, ext):
    return os.path.join(M2, *g.split("."), a, v, f"{a}-{v}.{ext}")


def fetch(coords):
    """coords: list of (g,a,v); fetch pom and module files that are not in ~/.m2 yet."""
    todo = [(g, a, v, e) for g, a, v in coords for e in ("pom", "module")
            if not os.path.exists(path(g, a, v, e)) and not os.path.exists(path(g, a, v, e) + ".none")]

    def one(t):
        g, a, v, e = t
        r = subprocess.run(["mvn", "-q", "-B", "dependency:get", f"-Dartifact={g}:{a}:{v}:{e}", "-Dtransitive=false"],
                           capture_output=True, text=True, cwd="/tmp")
        if r.returncode != 0:
            os.makedirs(os.path.dirname(path(g, a, v, e)), exist_ok=True)
            open(path(g, a, v, e) + ".none", "w").close()
            if e == "pom":
                print(f"!! not served: {g}:{a}:{v}", file=sys.stderr)
    with ThreadPoolExecutor(6) as ex:
        list(ex.map(one, todo))


def pick_variant(variants):
    rt = [v for v in variants if v.get("attributes", {}).get("org.gradle.usage") == "java-runtime"
          and v.get("attributes", {}).get("org.gradle.category", "library") == "library"
          and "org.gradle.docstype" not in v.get("attributes", {})]
    for plat in ("androidJvm", "jvm", None):
        for v in rt:
            if v.get("attributes", {}).get("org.jetbrains.kotlin.platform.type") == plat:
                return v
    return rt[0] if rt else None


def deps_of(g, a, v):
    """returns (packaging, [(g,a,v,strict)], redirect or None)"""
    mod = path(g, a, v, "module")
    if os.path.exists(mod):
        d = json.load(open(mod))
        var = pick_variant(d.get("variants", []))
        if var is not None:
            if var.get("attributes", {}).get("org.gradle.category") == "platform":
                return "pom", [], None
            if "available-at" in var:
                at = var["available-at"]
                return None, [], (at["group"], at["module"], at["version"])
            files = var.get("files", [])
            pack = "aar" if any(f["name"].endswith(".aar") for f in files) else "jar"
            out = []
            for dep in var.get("dependencies", []):
                ver = dep.get("version", {})
                vv = ver.get("strictly") or ver.get("requires") or ver.get("prefers")
                if vv and dep.get("attributes", {}).get("org.gradle.category") != "platform":
                    out.append((dep["group"], dep["module"], vv.strip("[]")))
            for dep in var.get("dependencyConstraints", []):
                ver = dep.get("version", {})
                vv = ver.get("strictly") or ver.get("requires")
                if vv:
                    out.append((dep["group"], dep["module"], vv.strip("[]"), "constraint"))
            return pack, out, None
    pom = path(g, a, v, "pom")
    if not os.path.exists(pom):
        return None, [], None
    t = ET.parse(pom).getroot()
    pack = (t.findtext(NS + "packaging") or "jar").strip()
    props = {p.tag.replace(NS, ""): (p.text or "") for p in t.find(NS + "properties") or []}
    props["project.version"] = v
    out = []
    deps = t.find(NS + "dependencies")
    for dep in (deps if deps is not None else []):
        scope = dep.findtext(NS + "scope") or "compile"
        if scope not in ("compile", "runtime") or (dep.findtext(NS + "optional") or "") == "true":
            continue
        vv = dep.findtext(NS + "version") or ""
        vv = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), vv).strip("[]")
        if vv:
            out.append((dep.findtext(NS + "groupId"), dep.findtext(NS + "artifactId"), vv.split(",")[0]))
    if pack == "bundle":
        pack = "jar"
    return pack, out, None


def closure(roots):
    """roots: dict ga -> version. Returns dict ga -> (version, packaging)."""
    sel = dict(roots)
    while True:
        seen, stack, info, wanted = set(), list(sel.items()), {}, {}
        fetch([(*ga.split(":"), v) for ga, v in sel.items()])
        changed = False
        while stack:
            ga, v = stack.pop()
            if ga in seen or ga in IGNORE:
                continue
            seen.add(ga)
            g, a = ga.split(":")
            pack, deps, redirect = deps_of(g, a, v)
            if redirect:
                rga = f"{redirect[0]}:{redirect[1]}"
                info[ga] = (v, "redirect:" + rga)
                if rga not in sel or vkey(sel[rga]) < vkey(redirect[2]):
                    sel[rga] = redirect[2]; changed = True
                stack.append((rga, sel[rga]))
                continue
            info[ga] = (v, pack or "missing")
            new = [d for d in deps if f"{d[0]}:{d[1]}" not in IGNORE]
            fetch([(d[0], d[1], d[2]) for d in new if len(d) == 3 and f"{d[0]}:{d[1]}" not in sel])
            for d in new:
                dga = f"{d[0]}:{d[1]}"
                if len(d) == 4 and dga not in sel:
                    continue  # a constraint only counts for modules in the graph
                if dga not in sel or vkey(sel[dga]) < vkey(d[2]):
                    sel[dga] = d[2]; changed = True
                if len(d) == 3:
                    stack.append((dga, sel[dga]))
        if not changed:
            return {ga: info[ga] for ga in info}


def pom_deps(pom):
    t = ET.parse(pom).getroot()
    out = {}
    deps = t.find(NS + "dependencies")
    for dep in (deps if deps is not None else []):
        g, a, v = dep.findtext(NS + "groupId"), dep.findtext(NS + "artifactId"), dep.findtext(NS + "version")
        scope = dep.findtext(NS + "scope") or "compile"
        if v and scope in ("compile", "runtime"):
            if v.startswith("${"):
                props = {p.tag.replace(NS, ""): p.text for p in t.find(NS + "properties") or []}
                v = props.get(v[2:-1], v)
            out[f"{g}:{a}"] = v
    return out


def main():
    have = pom_deps(os.path.join(ROOT, "pom.xml")) if os.path.exists(os.path.join(ROOT, "pom.xml")) else {}
    roots = dict(have)
    for arg in sys.argv[1:]:
        g, a, v = arg.split(":")[:3]
        roots[f"{g}:{a}"] = v
    res = closure(roots)
    missing = []
    for ga, (v, pack) in sorted(res.items()):
        if pack.startswith("redirect:") and ga in have:
            print(f"<!-- {ga} is a Kotlin-multiplatform module: on the JVM use {pack[9:]} instead (remove {ga}) -->")
        if pack.startswith("redirect:") or pack == "pom":
            continue
        if ga not in have:
            missing.append((ga, v, pack, "add"))
        elif have[ga] != v:
            missing.append((ga, v, pack, f"change {have[ga]} -> {v}"))
    if not missing:
        print(f"pom.xml holds the whole closure ({len(res)} artifacts)")
        return 0
    for ga, v, pack, what in missing:
        g, a = ga.split(":")
        print(f"<!-- {what} -->")
        if pack == "aar":
            print(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>aar</type>\n  {EXCL}</dependency>")
        else:
            print(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>\n  {EXCL}</dependency>")
    return 1


if __name__ == "__main__":
    sys.exit(main())
