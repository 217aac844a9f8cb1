// Writes surah 36's text, transliteration and English and Urdu translations from the npm package
// quran-json (CC-BY-4.0) as the XML resources that DetailsFragment reads.
// Usage: node quran-xml.js <quran-json dist/chapters folder> <output res/xml folder>
const fs = require('fs');
const path = require('path');

const [chapters, out] = process.argv.slice(2);
const surah = 36;
const en = JSON.parse(fs.readFileSync(path.join(chapters, 'en', surah + '.json'), 'utf8'));
const ur = JSON.parse(fs.readFileSync(path.join(chapters, 'ur', surah + '.json'), 'utf8'));

const escape = (s) => s.replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;')
    .replace(/"/g, '&quot;').replace(/\s+/g, ' ').trim();

function write(name, verses, field) {
    const ayas = verses.map((v) => `    <aya index="${v.id}" text="${escape(v[field])}"/>`);
    const xml = `<?xml version="1.0" encoding="utf-8"?>\n<quran>\n  <sura index="${surah}">\n`
        + ayas.join('\n') + '\n  </sura>\n</quran>\n';
    fs.writeFileSync(path.join(out, name + '.xml'), xml);
}

fs.mkdirSync(out, { recursive: true });
write('quran', en.verses, 'text');
write('trans_arabic_version', en.verses, 'transliteration');
write('eng_translation', en.verses, 'translation');
write('trans_urdu', ur.verses, 'translation');
