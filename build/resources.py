#!/usr/bin/env python3
"""Maven's generate-sources step for the Android parts (run by exec-maven-plugin from pom.xml).

- Each AAR of target/aars (copied there by maven-dependency-plugin) gives its classes.jar and
  libs/*.jar to target/classes, so javac and surefire see them, and its res/ to aapt.
- Debian's aapt (Android 10) compiles src/main/res with the AARs' res into target/resources.ap_
  (the resource apk that Robolectric loads) and writes the R classes of the app and of every AAR
  package to target/generated-sources/r.
- The AARs' res are copied to target/aar-res and rewritten into the older syntax that this aapt
  reads (see the rewrites below); res folders for API levels above 29 are left out.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(base, "target")
classes = os.path.join(target, "classes")
aar_res = os.path.join(target, "aar-res")
r_dir = os.path.join(target, "generated-sources", "r")
framework = "/usr/share/android-framework-res/framework-res.apk"


def unpack_aar(path):
    """Returns (package, res folder or None) of one AAR; its jars go into target/classes."""
    name = os.path.basename(path)[:-4]
    with zipfile.ZipFile(path) as aar:
        manifest = aar.read("AndroidManifest.xml").decode("utf-8")
        jars = [n for n in aar.namelist() if n == "classes.jar" or re.match(r"libs/[^/]+\.jar$", n)]
        for jar in jars:
            tmp = os.path.join(target, "aar-jars", name + "-" + os.path.basename(jar))
            os.makedirs(os.path.dirname(tmp), exist_ok=True)
            with open(tmp, "wb") as out:
                out.write(aar.read(jar))
            with zipfile.ZipFile(tmp) as classes_jar:
                for entry in classes_jar.namelist():
                    if entry.endswith(".class") and not entry.startswith("META-INF/"):
                        classes_jar.extract(entry, classes)
        res_entries = [n for n in aar.namelist() if n.startswith("res/") and not n.endswith("/")]
        res = None
        if res_entries:
            res = os.path.join(aar_res, name, "res")
            for entry in res_entries:
                folder = entry.split("/")[1]
                level = re.search(r"-v(\d+)$", folder)
                if level and int(level.group(1)) > 29:
                    continue
                aar.extract(entry, os.path.join(aar_res, name))
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    return package, res


def rewrite_res(res):
    """Rewrites what Android 10's aapt rejects into forms it reads."""
    macros = {}
    for path in glob.glob(os.path.join(res, "values*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[name] = value.strip()
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        text = original = open(path, encoding="utf-8").read()
        folder = os.path.basename(os.path.dirname(path))
        text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
        for _ in range(5):
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
        if folder.startswith("values"):
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                          r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", text)
        else:
            text = text.replace('"@id/', '"@+id/')
        if text != original:
            open(path, "w", encoding="utf-8").write(text)


def lstar_apk():
    """A tiny framework overlay declaring android:attr/lStar (API 31, id 0x01010647) for core."""
    folder = os.path.join(target, "lstar")
    os.makedirs(os.path.join(folder, "res", "values"), exist_ok=True)
    with open(os.path.join(folder, "AndroidManifest.xml"), "w") as out:
        out.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    with open(os.path.join(folder, "res", "values", "attrs.xml"), "w") as out:
        out.write('<resources><attr name="lStar" format="float"/>'
                  '<public type="attr" name="lStar" id="0x01010647"/></resources>\n')
    apk = os.path.join(folder, "lstar.apk")
    run = subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(folder, "AndroidManifest.xml"),
                          "-S", os.path.join(folder, "res"), "-I", framework, "-F", apk],
                         stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if run.returncode != 0:
        sys.exit(run.stdout)
    return apk


def main():
    for folder in (aar_res, r_dir, os.path.join(target, "aar-jars")):
        shutil.rmtree(folder, ignore_errors=True)
    os.makedirs(r_dir)
    packages, res_dirs = [], []
    for path in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
        package, res = unpack_aar(path)
        if res and os.path.isdir(res):
            rewrite_res(res)
            res_dirs.append(res)
            if package not in packages:
                packages.append(package)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
               "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"),
               "-I", framework, "-I", lstar_apk(), "-J", r_dir,
               "-F", os.path.join(target, "resources.ap_"), "-S", os.path.join(base, "src", "main", "res")]
    for res in res_dirs:
        command += ["-S", res]
    command += ["--extra-packages", ":".join(packages)]
    run = subprocess.run(command, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    for line in run.stdout.splitlines():
        if not re.search(r"ResourceType W|nothing matches overlay|^\s*$", line):
            print(line)
    return run.returncode


if __name__ == "__main__":
    sys.exit(main())
