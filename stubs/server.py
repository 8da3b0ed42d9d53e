#!/usr/bin/env python3
# Stand-in for the download servers jcallsearch fetches its data from (Industry Canada,
# FCC ULS, RadioID and the postal.db host). It builds, from the small sample files in
# stubs/data, the files those servers hand out, under the same URL paths, and serves them
# on 127.0.0.1. Start the program with -Djcallsearch.downloadBase=http://127.0.0.1:PORT.
# Usage: python3 stubs/server.py [port]   (default 8099)
import functools, http.server, os, re, shutil, sqlite3, sys, zipfile

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = os.path.join(HERE, 'data')
WWW = os.path.join(HERE, 'www')


def schema():
    # the postal schema, taken from Statements.SQL_POSTAL so the two cannot drift apart
    src = open(os.path.join(HERE, '..', 'src/main/java/com/lorrimex/jcallsearch/Statements.java')).read()
    block = src[src.index('SQL_POSTAL ='):src.index('HELPTEXT')]
    return ''.join(re.findall(r'"((?:[^"\\]|\\.)*)"', block)).replace('\\n', '\n')


def build():
    shutil.rmtree(WWW, ignore_errors=True)
    def zipped(target, folder, names):
        os.makedirs(os.path.dirname(target), exist_ok=True)
        with zipfile.ZipFile(target, 'w', zipfile.ZIP_DEFLATED) as z:
            for n in names:
                z.write(os.path.join(DATA, folder, n), n)
    zipped(os.path.join(WWW, 'datafiles/amateur_delim.zip'), 'CADN', ['amateur_delim.txt'])
    zipped(os.path.join(WWW, 'download/pub/uls/complete/l_amat.zip'), 'AMAT', ['EN.dat', 'AM.dat', 'HD.dat', 'HS.dat'])
    zipped(os.path.join(WWW, 'download/pub/uls/complete/l_gmrs.zip'), 'GMRS', ['EN.dat', 'HD.dat', 'HS.dat'])
    os.makedirs(os.path.join(WWW, 'static'))
    shutil.copy(os.path.join(DATA, 'DMRID/user.csv'), os.path.join(WWW, 'static/user.csv'))
    os.makedirs(os.path.join(WWW, 'files'))
    db = sqlite3.connect(os.path.join(WWW, 'files/postal.db'))
    db.executescript(schema())
    for line in open(os.path.join(DATA, 'zipcodes.csv')):
        f = line.strip().replace('"', '').split(',')
        us = f[6] == 'US'
        db.execute('insert into zipcodes (zip,city,state,latitude,longitude,country,county) values (?,?,?,?,?,?,?)',
                   (f[0], f[1], f[2], float(f[3]), float(f[4]), 'US' if us else f[5], f[7] if us else f[6]))
    db.execute("insert into zipdate values (date('now'), (select count(*) from zipcodes))")
    db.commit()
    db.close()


if __name__ == '__main__':
    build()
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8099
    handler = functools.partial(http.server.SimpleHTTPRequestHandler, directory=WWW)
    print(f'serving {WWW} on http://127.0.0.1:{port}', flush=True)
    http.server.ThreadingHTTPServer(('127.0.0.1', port), handler).serve_forever()
