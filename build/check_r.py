#!/usr/bin/env python3
"""Keeps the packaged resources on the ids that the hand-written R.java gives them.

check_r.py <aapt's R.java>   fails when aapt gave a resource another id than R.java.
check_r.py --write           rewrites src/main/res/values/public.xml: every resource that res/ defines
                             and R.java names, pinned to R.java's id (ids get their definition too).
"""
import glob, os, re, sys

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..")
RES = os.path.join(ROOT, "src/main/res")
PUBLIC = os.path.join(RES, "values/public.xml")


def r_ids(path):
    ids, kind = {}, None
    for line in open(path, encoding="utf-8"):
        m = re.search(r"class (\w+)", line)
        if m:
            kind = m.group(1)
        m = re.search(r"int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+)", line)
        if m and kind != "styleable":
            ids[(kind, m.group(1))] = int(m.group(2), 16)
    return ids


def defined():
    found = set()
    for d in glob.glob(os.path.join(RES, "*")):
        kind = os.path.basename(d).split("-")[0]
        for f in glob.glob(os.path.join(d, "*")):
            text = open(f, encoding="utf-8", errors="replace").read() if f.endswith(".xml") else ""
            found.update(("id", n) for n in re.findall(r"@\+id/(\w+)", text))
            if kind != "values":
                found.add((kind, os.path.basename(f).split(".")[0]))
            elif f != PUBLIC:
                for tag, attrs in re.findall(r"<([\w-]+)([^>]*)>", text):
                    name = re.search(r'\bname="([\w.]+)"', attrs)
                    if not name or tag in ("public", "declare-styleable", "resources"):
                        continue
                    typ = re.search(r'\btype="(\w+)"', attrs)
                    tag = typ.group(1) if tag == "item" and typ else tag
                    tag = "array" if tag.endswith("-array") else tag
                    found.add((tag, name.group(1).replace(".", "_")))
    return found


hand = r_ids(os.path.join(ROOT, "src/main/java/com/bralenix/R.java"))
if sys.argv[1:] == ["--write"]:
    pins = sorted(k for k in defined() if k in hand)
    out = ['<?xml version="1.0" encoding="utf-8"?>', "<!-- Made by build/check_r.py with the write option: the ids R.java gives. -->", "<resources>"]
    out += ['    <item type="id" name="%s"/>' % n for t, n in pins if t == "id"]
    out += ['    <public type="%s" name="%s" id="0x%08x"/>' % (t, n, hand[(t, n)]) for t, n in pins]
    open(PUBLIC, "w", encoding="utf-8").write("\n".join(out + ["</resources>", ""]))
    sys.exit(0)
wrong = ["R.%s.%s: aapt 0x%08x, R.java 0x%08x" % (k + (v, hand[k])) for k, v in sorted(r_ids(sys.argv[1]).items())
         if k in hand and hand[k] != v]
if wrong:
    sys.exit("Resources off R.java's ids; run build/check_r.py --write:\n" + "\n".join(wrong))
