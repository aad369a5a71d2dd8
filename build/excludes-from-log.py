#!/usr/bin/env python3
"""Reads Maven output (a file or stdin) and prints an <exclude name=".."/> line for every file of
target/app-src that kotlinc or javac reported an error in, ready for the pom's EXCLUSION LIST.

  mvn -B -ntp test > /tmp/build.log 2>&1; python3 build/excludes-from-log.py /tmp/build.log

kotlinc stops the build before javac runs, and javac reports some errors only once others are gone:
repeat until the build passes.
"""
import re, sys

text = open(sys.argv[1], errors="replace").read() if len(sys.argv) > 1 else sys.stdin.read()
files = {}
for m in re.finditer(r"^\[ERROR\] (?:e: )?(?:file://)?\S*?/target/app-src/(\S+?\.(?:kt|java))(?::\s*\(|:\[|:\d)", text, re.M):
    files[m.group(1)] = files.get(m.group(1), 0) + 1
for f, n in sorted(files.items()):
    print(f'<exclude name="{f}"/>  <!-- {n} error(s) -->')
print(f"{len(files)} file(s)", file=sys.stderr)
