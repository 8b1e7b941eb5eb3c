#!/usr/bin/env python3
"""Writes a public.xml that pins each resource that res/ defines to the id the committed R.java gives it.
Ids made with @+id in res/ are declared there too, as aapt pins only ids that values/ declares.

Usage: public_xml.py <committed R.java> <res dir> <out public.xml>"""
import os, re, sys
import xml.etree.ElementTree as ET

r_java, res, out = sys.argv[1:4]
defined = set()
made_ids = set()
for folder in os.listdir(res):
    path = os.path.join(res, folder)
    kind = folder.split("-")[0]
    for name in os.listdir(path):
        if kind != "values":
            defined.add((kind, name.split(".")[0]))
            if name.endswith(".xml"):
                made_ids.update(re.findall(r"@\+id/(\w+)", open(os.path.join(path, name), encoding="utf-8").read()))
            continue
        for el in ET.parse(os.path.join(path, name)).getroot().iter():
            if "name" not in el.attrib:
                continue
            tag = el.get("type") if el.tag == "item" else el.tag
            tag = {"string-array": "array", "integer-array": "array", "declare-styleable": None}.get(tag, tag)
            if tag:
                defined.add((tag, el.get("name").replace(".", "_")))
names = {}
for folder in os.listdir(res):
    if folder.startswith("values"):
        for name in os.listdir(os.path.join(res, folder)):
            for el in ET.parse(os.path.join(res, folder, name)).getroot().iter("style"):
                names[("style", el.get("name").replace(".", "_"))] = el.get("name")
kind = None
lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
committed = set(re.findall(r"public static final int (\w+)\s*=", open(r_java, encoding="utf-8").read()))
for made in sorted(made_ids & committed - {n for k, n in defined if k == "id"}):
    lines.append(f'    <item type="id" name="{made}" />')
    defined.add(("id", made))
for line in open(r_java, encoding="utf-8"):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r"\s*public static final int (\w+)\s*=\s*(\d+);", line)
    if m and kind != "styleable" and (kind, m.group(1)) in defined:
        name = names.get((kind, m.group(1)), m.group(1))
        lines.append(f'    <public type="{kind}" name="{name}" id="0x{int(m.group(2)):08x}" />')
lines.append("</resources>")
os.makedirs(os.path.dirname(out), exist_ok=True)
open(out, "w", encoding="utf-8").write("\n".join(lines) + "\n")
