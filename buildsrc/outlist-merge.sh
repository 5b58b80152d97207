#!/usr/bin/env bash
# git merge driver for buildsrc/out-of-build.txt, a set of paths: a line removed on either side is
# removed, a line added on either side is added. args: %O %A %B (base, ours -> result, theirs)
python3 - "$1" "$2" "$3" <<'PY'
import sys
base, ours, theirs = sys.argv[1:4]
rd = lambda p: open(p).read().splitlines()
body = lambda ls: set(l for l in ls if l.strip() and not l.startswith('#'))
b, o, t = body(rd(base)), body(rd(ours)), body(rd(theirs))
res = (b - (b - o) - (b - t)) | (o - b) | (t - b)
head = [l for l in rd(ours) if l.startswith('#') or not l.strip()]
open(ours, 'w').write('\n'.join(head + sorted(res)) + '\n')
PY
