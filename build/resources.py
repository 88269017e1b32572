#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AARs that Maven copied into
<build>/aars, puts their classes into the class output, and compiles the app's resources with
the libraries' ones through Debian's aapt into R classes and the resource package that
Robolectric loads (with the manifest and assets). Usage: resources.py <build directory>."""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

build = os.path.abspath(sys.argv[1])
base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
framework = "/usr/share/android-framework-res/framework-res.apk"
classes = os.path.join(build, "classes")
libres = os.path.join(build, "libres")
gen = os.path.join(build, "generated-sources", "r")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
apk = os.path.join(build, "app-resources.ap_")

shutil.rmtree(libres, ignore_errors=True)
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(classes, exist_ok=True)
os.makedirs(gen, exist_ok=True)


def rewrite(path, text):
    """aapt 1 (API 29) refuses some resource forms that newer libraries ship."""
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:)', r"<attr \1", text)
    text = re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r"\1", text)
    for name in re.findall(r'<dimen name="([^"]+)">\d+%</dimen>', text):
        text = text.replace("@dimen/" + name, "@fraction/" + name)
    text = re.sub(r'<dimen name="([^"]+)">(\d+)%</dimen>',
                  r'<item name="\1" type="fraction">\2%</item>', text)
    if os.sep + "layout" in path:
        text = text.replace('"@id/', '"@+id/')
    return text


packages, sources = [], []
for aar in sorted(glob.glob(os.path.join(build, "aars", "*.aar"))):
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        if "classes.jar" in names:
            jar = os.path.join(build, "aars", name + "-classes.jar")
            with open(jar, "wb") as f:
                f.write(z.read("classes.jar"))
            with zipfile.ZipFile(jar) as cj:
                cj.extractall(classes)
        res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
        if not res:
            continue
        package = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode()).group(1)
        for n in res:
            folder = n.split("/")[1]
            level = re.search(r"-v(\d+)$", folder)
            if level and int(level.group(1)) > 29:
                continue
            target = os.path.join(libres, name, n)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            data = z.read(n)
            if n.endswith(".xml"):
                data = rewrite(target, data.decode("utf-8")).encode("utf-8")
            with open(target, "wb") as f:
                f.write(data)
        packages.append(package)
        sources += ["-S", os.path.join(libres, name, "res")]

subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
                "-S", os.path.join(base, "src", "main", "res"), *sources,
                "-A", os.path.join(base, "src", "main", "assets"), "-I", framework,
                "-J", gen, "-F", apk, "--extra-packages", ":".join(sorted(set(packages)))],
               check=True)

# Robolectric finds the app through this class path resource.
config = os.path.join(build, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write(f"android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n")
