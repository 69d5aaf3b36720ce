#!/usr/bin/env python3
"""Recomputes tools/left-out.txt: compiles, leaves out each first-commit file that fails, until the rest compiles.

usage: tools/update_left_out.py [BUILDDIR]   (run from the project root; takes some compile rounds)
A file comes back in when it compiles with the others; a failing file not of the first commit is left out too
(work in progress of a gap that waits for others).
"""
import os, re, subprocess, sys

BUILD = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else 'target/left-out-build')
LIST = 'tools/left-out.txt'
first = set(subprocess.run(['git', 'ls-tree', '-r', '--name-only', 'd42adf0', 'src/main/java'],
                           capture_output=True, text=True, check=True).stdout.split())
ADDED = '# Added files that wait on the files above:\n'
header = [l for l in open(LIST) if l.startswith('#') and l != ADDED] if os.path.exists(LIST) else []
out = set()


def write():
    with open(LIST, 'w') as f:
        f.writelines(header)
        f.writelines(p + '\n' for p in sorted(out & first))
        f.write(ADDED)
        f.writelines(p + '\n' for p in sorted(out - first))


def failing(log):
    files = set()
    errors = '\n'.join(line for line in log.splitlines() if line.startswith('[ERROR]'))
    for m in re.finditer(r'(?:file://)?' + re.escape(BUILD) + r'/src/(\w+)/([^:\s\[]+\.(?:kt|java))', errors):
        files.add(m.group(1).replace('_', '/') + '/' + m.group(2))
    return files


round_ = 0
write()
while True:
    round_ += 1
    r = subprocess.run(['mvn', '-B', '-ntp', '-o', 'compile', '-DbuildDir=' + BUILD], capture_output=True, text=True)
    if r.returncode == 0:
        break
    bad = failing(r.stdout)
    if not bad:
        print(r.stdout[-5000:])
        sys.exit('build failed outside the source files')
    for path in sorted(bad - first):
        print('not of the first commit, left out too:', path)
    out |= bad
    write()
    print(f'round {round_}: {len(bad)} failing, {len(out)} left out', flush=True)
print(f'{len(out & first)} of {len(first)} first-commit files left out, {len(out - first)} added files')
