#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml: every resource that res/ defines and that an
app/resources/*Ids table names keeps the number the table gives it (aapt honours public.xml)."""
import os, re, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
res = os.path.join(root, 'src/main/res')
tables = os.path.join(root, 'src/main/java/app/resources')
TABLES = {'LayoutIds': 'layout', 'ViewIds': 'id', 'StringResourceIds': 'string', 'DrawableIds': 'drawable',
          'ColorRes': 'color', 'DimenRes': 'dimen', 'StyleIds': 'style', 'XmlIds': 'xml', 'FontRes': 'font', 'ActionIds': 'menu'}

pinned = {}
for cls, rtype in TABLES.items():
    path = os.path.join(tables, cls + '.java')
    if not os.path.exists(path):
        continue
    for name, value in re.findall(r'static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', open(path).read()):
        num = int(value, 0)
        if num >= 0x7f000000:
            pinned[(rtype, name)] = num

defined = set()
ids_in_layouts = set()
for folder in sorted(os.listdir(res)):
    base = folder.split('-')[0]
    for f in sorted(os.listdir(os.path.join(res, folder))):
        path = os.path.join(res, folder, f)
        name = f.split('.')[0]
        if base == 'values':
            if f in ('public.xml', 'ids.xml'):
                continue
            text = open(path, encoding='utf-8').read()
            for tag, n in re.findall(r'<(string|color|dimen|style|bool|integer|array|string-array|integer-array|plurals)\s+name="([^"]+)"', text):
                t = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
                defined.add((t, n.replace('.', '_') if t == 'style' else n))
            for t, n in re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', text) + \
                    [(b, a) for a, b in re.findall(r'<item\s+name="([^"]+)"\s+type="(\w+)"', text)]:
                defined.add((t, n))
        else:
            defined.add((base, name))
            if f.endswith('.xml'):
                ids_in_layouts.update(re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8').read()))

ids = sorted(n for n in ids_in_layouts if ('id', n) in pinned)
with open(os.path.join(res, 'values/ids.xml'), 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by build/pin_ids.py. -->\n<resources>\n')
    for n in ids:
        out.write(f'    <item type="id" name="{n}"/>\n')
    out.write('</resources>\n')
defined.update(('id', n) for n in ids)

with open(os.path.join(res, 'values/public.xml'), 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by build/pin_ids.py from app/resources/*Ids.java. -->\n<resources>\n')
    for (t, n), num in sorted(pinned.items(), key=lambda kv: kv[1]):
        if (t, n) in defined:
            out.write(f'    <public type="{t}" name="{n}" id="0x{num:08x}"/>\n')
    out.write('</resources>\n')
