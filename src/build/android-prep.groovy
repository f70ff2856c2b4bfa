/*
 * Android build steps that Maven has no plugin for (no Android Gradle Plugin, no SDK).
 * Run by gmavenplus-plugin (goal execute) in phase generate-sources. It:
 *  1. explodes every AAR of the resolved (transitive) dependency set into target/aars/<g>_<a>-<v>/
 *  2. merges each AAR's classes.jar (+ libs/*.jar) into target/classes (compile/provided scope)
 *     or target/test-classes (test/runtime scope), so they are on every class path Maven builds
 *  3. runs aapt over src/main/res, src/main/assets + every compile-scope non-AndroidX AAR's res/: writes target/resources.ap_, R.java for
 *     the manifest package and ${app.extraPackages} (same ids), and a trimmed R.java for each AAR's own
 *     package (the symbols of its R.txt, with the app's ids)
 *  4. writes com/android/tools/test_config.properties (Robolectric's build-system API) to target/test-classes
 *  5. relocates the kotlin-android-extensions compiler plugin (built against kotlin-compiler-embeddable,
 *     i.e. org.jetbrains.kotlin.com.intellij.*) back to com.intellij.* so that kotlin-maven-plugin
 *     (which runs the un-shaded kotlin-compiler) can load it with -Xplugin.
 */
import java.util.jar.JarEntry
import java.util.jar.JarOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper

def props = project.properties
File target = new File(project.build.directory)
File classesDir = new File(project.build.outputDirectory)
File testClassesDir = new File(project.build.testOutputDirectory)
File aarRoot = new File(target, 'aars')
File rDir = new File(props['r.dir'])
File apk = new File(props['resource.apk'])
File manifest = new File(props['android.manifest'])
File appRes = new File(props['android.res'])
File appAssets = new File(project.basedir, 'src/main/assets')
File frameworkRes = new File(props['framework.res.apk'])
String aapt = props['aapt.executable'] ?: 'aapt'
List<String> extraPackages = (props['app.extraPackages'] ?: '').split(':').findAll { it }

def unzip = { File zip, File dest, Closure<Boolean> wanted ->
    String destPath = dest.canonicalPath + File.separator
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { ZipEntry e ->
            if (e.directory || !wanted(e.name)) return
            File out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(destPath)) throw new IllegalStateException("zip entry outside target: $e.name in $zip")
            out.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { ins -> out.withOutputStream { os -> os << ins } }
        }
    }
}

def isClassPayload = { String n -> !(n ==~ /(?i)META-INF\/(MANIFEST\.MF|[^\/]+\.(SF|RSA|DSA))/) }

// ---- 1 + 2: AARs -------------------------------------------------------------------------------
def aars = project.artifacts.findAll { it.type == 'aar' }
def mainScopes = ['compile', 'provided', 'system']
List<File> mainAarDirs = []
aars.each { a ->
    File dir = new File(aarRoot, "${a.groupId}_${a.artifactId}-${a.version}")
    File marker = new File(dir, '.exploded')
    if (!marker.exists() || marker.lastModified() < a.file.lastModified()) {
        dir.deleteDir()
        unzip(a.file, dir) { true }
        marker.text = a.file.path
    }
    // androidx.fragment must stay out of kotlinc's class path (the Android Extensions plugin would give synthetic
    // views to AndroidX fragments instead of the app's support fragments): target/late-classes, copied into
    // target/classes after kotlinc and before javac (pom.xml), and taken out again here for the next run
    File dest = a.scope in mainScopes ? classesDir : testClassesDir
    if (a.groupId == 'androidx.fragment') { new File(classesDir, 'androidx/fragment').deleteDir(); dest = new File(target, 'late-classes') }
    List<File> jars = [new File(dir, 'classes.jar')] + ((new File(dir, 'libs').listFiles() ?: []) as List).findAll { it.name.endsWith('.jar') }
    jars.findAll { it.exists() }.each { jar ->
        // re-extract unless this jar was merged before and its first class is still there
        File merged = new File(dir, ".merged-${jar.name}")
        String probe = new ZipFile(jar).withCloseable { zf -> zf.entries().find { !it.directory && it.name.endsWith('.class') }?.name }
        if (!merged.exists() || merged.lastModified() < jar.lastModified() || (probe != null && !new File(dest, probe).exists())) {
            unzip(jar, dest, isClassPayload)
            merged.text = dest.path
        }
    }
    // AndroidX (EasyPermissions' dependencies): classes only; its resources collide with the support library's
    if (a.scope in mainScopes && !a.groupId.startsWith('androidx.')) mainAarDirs << dir
}
log.info("android-prep: ${aars.size()} AARs (${mainAarDirs.size()} main with res) classes merged")

// ---- 3: aapt + R classes ---------------------------------------------------------------------
String appPackage = ((manifest.text =~ /\bpackage\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null })
List<File> aarRes = mainAarDirs.collect { new File(it, 'res') }.findAll { it.isDirectory() && it.list().length > 0 }
File symbolsDir = new File(target, 'aapt-symbols')

long newestInput = ([manifest, new File(project.basedir, 'pom.xml'), new File(project.basedir, 'src/build/android-prep.groovy')] + aars*.file).collect { it.lastModified() }.max()
if (appAssets.isDirectory()) appAssets.eachFileRecurse { newestInput = Math.max(newestInput, it.lastModified()) }
appRes.eachFileRecurse { newestInput = Math.max(newestInput, it.lastModified()) }
if (!apk.exists() || !rDir.isDirectory() || apk.lastModified() < newestInput) {
    [rDir, symbolsDir].each { it.deleteDir(); it.mkdirs() }
    apk.delete()
    // R.java (full, final ids) for the manifest package and the app's extra packages
    List<String> cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay',
                        '-M', manifest.path, '-I', frameworkRes.path, '-S', appRes.path]
    aarRes.each { cmd += ['-S', it.path] }
    if (appAssets.isDirectory()) cmd += ['-A', appAssets.path]
    cmd += ['-J', rDir.path, '--output-text-symbols', symbolsDir.path, '-F', apk.path]
    if (extraPackages) cmd += ['--extra-packages', extraPackages.join(':')]
    log.info("android-prep: " + cmd.join(' '))
    if (!frameworkRes.isFile()) throw new IllegalStateException("missing $frameworkRes: apt-get install android-framework-res")
    Process p
    try { p = new ProcessBuilder(cmd).redirectErrorStream(true).start() }
    catch (IOException e) { throw new IllegalStateException("cannot run '$aapt' (apt-get install aapt): $e.message", e) }
    String out = p.inputStream.text
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed:\n$out")
    if (out.trim()) log.info(out.trim())

    // R.java for each AAR's own package, with just the symbols of its R.txt and the app's final ids
    // (what the Android Gradle plugin does; AAR classes.jar files ship without R)
    Map<String, String> appSymbols = [:]
    new File(symbolsDir, 'R.txt').eachLine { l -> def f = l.split(' ', 4); if (f.length == 4) appSymbols["${f[1]} ${f[2]}"] = l }
    Map<String, Set<String>> symbolsByPackage = [:].withDefault { new LinkedHashSet<String>() }
    mainAarDirs.each { d ->
        File rTxt = new File(d, 'R.txt')
        def m = (new File(d, 'AndroidManifest.xml').text =~ /\bpackage\s*=\s*"([^"]+)"/)
        if (!rTxt.exists() || rTxt.length() == 0 || !m.find()) return
        String pkg = m.group(1)
        rTxt.eachLine { l -> def f = l.split(' ', 4); if (f.length == 4) symbolsByPackage[pkg] << "${f[1]} ${f[2]}".toString() }
    }
    symbolsByPackage.each { pkg, keys ->
        if (pkg == appPackage || pkg in extraPackages) return
        Map<String, List<String>> byType = new TreeMap<>()
        keys.each { k ->
            String line = appSymbols[k]
            if (line == null) { log.warn("android-prep: $pkg: no id for $k"); return }
            def f = line.split(' ', 4)   // javaType type name value
            String value = f[0] == 'int[]' ? f[3].replace('{', '{ ').replace('}', ' }') : f[3]
            byType.computeIfAbsent(f[1]) { [] } << "        public static final ${f[0]} ${f[2]} = ${value};".toString()
        }
        StringBuilder sb = new StringBuilder("/* generated by android-prep.groovy from aapt's R.txt */\npackage $pkg;\n\npublic final class R {\n    private R() {}\n")
        byType.each { type, fields -> sb << "\n    public static final class $type {\n        private $type() {}\n" << fields.join('\n') << '\n    }\n' }
        sb << '}\n'
        File rJava = new File(rDir, pkg.replace('.', '/') + '/R.java')
        rJava.parentFile.mkdirs()
        rJava.text = sb.toString()
    }
    log.info("android-prep: R for ${appPackage} + ${extraPackages} (full) and ${symbolsByPackage.size()} library packages (trimmed)")
} else {
    log.info("android-prep: ${apk.name} and R up to date")
}
project.addCompileSourceRoot(rDir.path)

// ---- 4: Robolectric build-system API -------------------------------------------------------------
File cfg = new File(testClassesDir, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def tc = new Properties()
tc['android_merged_manifest'] = manifest.path
tc['android_resource_apk'] = apk.path
tc['android_custom_package'] = appPackage
cfg.withWriter('ISO-8859-1') { tc.store(it, 'written by src/build/android-prep.groovy') }

// ---- 5: kotlin-android-extensions for the un-shaded kotlin-compiler ------------------------------
File shaded = pluginArtifacts.find { it.groupId == 'org.jetbrains.kotlin' && it.artifactId == 'kotlin-android-extensions' }?.file
if (shaded == null) throw new IllegalStateException('declare org.jetbrains.kotlin:kotlin-android-extensions as a dependency of gmavenplus-plugin')
File unshaded = new File(props['kotlin.androidExtensions.jar'])
if (!unshaded.exists() || unshaded.lastModified() < shaded.lastModified()) {
    def remapper = new Remapper() {
        @Override String map(String name) {
            name.startsWith('org/jetbrains/kotlin/com/intellij/') ? name.substring('org/jetbrains/kotlin/'.length()) : name
        }
    }
    unshaded.parentFile.mkdirs()
    new ZipFile(shaded).withCloseable { zf ->
        new JarOutputStream(new FileOutputStream(unshaded)).withCloseable { jos ->
            zf.entries().each { ZipEntry e ->
                if (e.directory) return
                byte[] bytes = zf.getInputStream(e).bytes
                if (e.name.endsWith('.class')) {
                    ClassWriter cw = new ClassWriter(0)
                    new ClassReader(bytes).accept(new ClassRemapper(cw, remapper), 0)
                    bytes = cw.toByteArray()
                }
                jos.putNextEntry(new JarEntry(e.name))
                jos.write(bytes)
                jos.closeEntry()
            }
        }
    }
    log.info("android-prep: wrote $unshaded")
}
