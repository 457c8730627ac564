/* Stand-in for Windows and its Win32Helper.dll / Win64Helper.dll, the JNI side of
 * com.ibm.common.install.win32.Win32Helper (008), on machines without Windows.
 * The registry, the service table and the account database (users, groups, domains,
 * logon rights) live in memory for the life of the process; short paths are the paths
 * unchanged; file versions come from a VS_FIXEDFILEINFO block, shortcuts from the
 * Shell Link (.lnk) format, processes from /proc. */
#define _GNU_SOURCE
#include <jni.h>
#include <dirent.h>
#include <errno.h>
#include <ftw.h>
#include <pwd.h>
#include <signal.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>
#include <unistd.h>

#define FN(type, name) JNIEXPORT type JNICALL Java_com_ibm_common_install_win32_Win32Helper_##name
#define S(v, js) char v[4096]; jstr(env, js, v)
#define MAX 256

/* a Java string as modified UTF-8 in buf; "" for null */
static void jstr(JNIEnv *env, jstring s, char *buf) {
	buf[0] = 0;
	if (s && (*env)->GetStringUTFLength(env, s) < 4096) {
		(*env)->GetStringUTFRegion(env, s, 0, (*env)->GetStringLength(env, s), buf);
		buf[(*env)->GetStringUTFLength(env, s)] = 0;
	}
}

static char *jdup(JNIEnv *env, jstring s) {
	S(v, s);
	return strdup(v);
}

static jobjectArray strarray(JNIEnv *env, char **items, int n) {
	jobjectArray a = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/String"), NULL);
	for (int i = 0; i < n; i++) {
		jstring s = (*env)->NewStringUTF(env, items[i]);
		(*env)->SetObjectArrayElement(env, a, i, s);
		(*env)->DeleteLocalRef(env, s);
	}
	return a;
}

/* ---- registry: hives 0 HKCR, 1 HKCU, 2 HKU, 3 HKLM, 4 HKEY_DYN_DATA ---- */
typedef struct val { char *name; int type, size; unsigned char *data; struct val *next; } val;
typedef struct key { char *name; struct key *sub, *next; val *vals; } key;
static key hives[5];

/* the key path in the view the access mask asks for: the 32-bit view (KEY_WOW64_32KEY)
 * of HKLM\SOFTWARE is HKLM\SOFTWARE\Wow6432Node */
static char *view(int hive, const char *path, int mask, char *buf) {
	if ((mask & 0x200) && hive == 3 && !strncasecmp(path, "SOFTWARE", 8) && (path[8] == '\\' || !path[8]))
		snprintf(buf, 4200, "SOFTWARE\\Wow6432Node%s", path + 8);
	else
		snprintf(buf, 4200, "%s", path);
	return buf;
}

static key *regkey(int hive, const char *path, int mask, int create) {
	char buf[4200], *save;
	if (hive < 0 || hive > 4) return NULL;
	key *k = &hives[hive];
	for (char *t = strtok_r(view(hive, path, mask, buf), "\\", &save); t && k; t = strtok_r(NULL, "\\", &save)) {
		key **p = &k->sub;
		while (*p && strcasecmp((*p)->name, t)) p = &(*p)->next;
		if (!*p && create) { *p = calloc(1, sizeof(key)); (*p)->name = strdup(t); }
		k = *p;
	}
	return k;
}

static val **findval(key *k, const char *name) {
	val **p = &k->vals;
	while (*p && strcasecmp((*p)->name, name)) p = &(*p)->next;
	return p;
}

static val *getval(JNIEnv *env, jint hive, jstring path, jstring name, jint mask) {
	S(p, path); S(n, name);
	key *k = regkey(hive, p, mask, 0);
	return k ? *findval(k, n) : NULL;
}

/* RegSetValueEx on an existing key: 0, or ERROR_FILE_NOT_FOUND (2) */
static int setval(JNIEnv *env, jint hive, jstring path, jstring name, int type, const void *data, int size, jint mask) {
	S(p, path); S(n, name);
	key *k = regkey(hive, p, mask, 0);
	if (!k) return 2;
	val **v = findval(k, n);
	if (!*v) { *v = calloc(1, sizeof(val)); (*v)->name = strdup(n); }
	free((*v)->data);
	(*v)->data = malloc(size + 1);
	memcpy((*v)->data, data, size);
	(*v)->size = size;
	(*v)->type = type;
	return 0;
}

/* a Java string as UTF-16LE with `extra` NUL characters after its first n characters */
static int setstr(JNIEnv *env, jint hive, jstring path, jstring name, int type, jstring data, int n, int extra, jint mask) {
	int len = data ? (*env)->GetStringLength(env, data) : 0;
	if (n > len) n = len;
	jchar *buf = calloc(n + extra, sizeof(jchar));
	if (n) (*env)->GetStringRegion(env, data, 0, n, buf);
	int ret = setval(env, hive, path, name, type, buf, (n + extra) * 2, mask);
	free(buf);
	return ret;
}

static void freekey(key *k) {
	while (k->sub) { key *s = k->sub; k->sub = s->next; freekey(s); }
	while (k->vals) { val *v = k->vals; k->vals = v->next; free(v->name); free(v->data); free(v); }
	free(k->name);
	free(k);
}

FN(jobjectArray, QueryRegistryKeysN)(JNIEnv *env, jclass c, jint hive, jstring path, jint mask) {
	S(p, path);
	key *k = regkey(hive, p, mask, 0);
	if (!k) return NULL;
	int n = 0;
	for (key *s = k->sub; s; s = s->next) n++;
	char *names[n + 1];
	n = 0;
	for (key *s = k->sub; s; s = s->next) names[n++] = s->name;
	return strarray(env, names, n);
}

FN(jobjectArray, QueryRegistryKeyValuesN)(JNIEnv *env, jclass c, jint hive, jstring path, jint mask) {
	S(p, path);
	key *k = regkey(hive, p, mask, 0);
	if (!k) return NULL;
	int n = 0;
	for (val *v = k->vals; v; v = v->next) n++;
	char *names[n + 1];
	n = 0;
	for (val *v = k->vals; v; v = v->next) names[n++] = v->name;
	return strarray(env, names, n);
}

/* REG_SZ / REG_EXPAND_SZ value without its terminating NULs; null otherwise */
FN(jstring, QueryRegistryValueN)(JNIEnv *env, jclass c, jint hive, jstring path, jstring name, jint mask) {
	val *v = getval(env, hive, path, name, mask);
	if (!v || (v->type != 1 && v->type != 2)) return NULL;
	int n = v->size / 2;
	while (n && !((jchar *) v->data)[n - 1]) n--;
	return (*env)->NewString(env, (jchar *) v->data, n);
}

FN(jint, QueryRegistryValueDWordN)(JNIEnv *env, jclass c, jint hive, jstring path, jstring name, jint mask) {
	val *v = getval(env, hive, path, name, mask);
	return v && v->type == 4 && v->size >= 4 ? *(jint *) v->data : -1;
}

FN(jint, QueryRegistryValueTypeN)(JNIEnv *env, jclass c, jint hive, jstring path, jstring name, jint mask) {
	val *v = getval(env, hive, path, name, mask);
	return v ? v->type : -1;
}

FN(jbyteArray, QueryRegistryValueDataN)(JNIEnv *env, jclass c, jint hive, jstring path, jstring name, jint mask) {
	val *v = getval(env, hive, path, name, mask);
	if (!v) return NULL;
	jbyteArray a = (*env)->NewByteArray(env, v->size);
	(*env)->SetByteArrayRegion(env, a, 0, v->size, (jbyte *) v->data);
	return a;
}

FN(jint, SetRegistryValueTypeAndDataN)(JNIEnv *env, jclass c, jint hive, jstring path, jstring name, jint type,
		jbyteArray data, jint size, jint mask) {
	int len = data ? (*env)->GetArrayLength(env, data) : 0;
	if (size > len) size = len;
	if (size < 0) size = 0;
	jbyte buf[size + 1];
	if (size) (*env)->GetByteArrayRegion(env, data, 0, size, buf);
	return setval(env, hive, path, name, type, buf, size, mask);
}

FN(jint, SetRegValueStringN)(JNIEnv *env, jclass c, jint hive, jstring path, jstring name, jstring data, jint mask) {
	return setstr(env, hive, path, name, 1, data, data ? (*env)->GetStringLength(env, data) : 0, 1, mask);
}

FN(jint, SetRegValueMultiStringN)(JNIEnv *env, jclass c, jint hive, jstring path, jstring name, jstring data,
		jint size, jint mask) {
	return setstr(env, hive, path, name, 7, data, size, 2, mask);
}

FN(jint, SetRegValueDWordN)(JNIEnv *env, jclass c, jint hive, jstring path, jstring name, jint data, jint mask) {
	return setval(env, hive, path, name, 4, &data, 4, mask);
}

FN(jint, DeleteRegValueN)(JNIEnv *env, jclass c, jint hive, jstring path, jstring name, jint mask) {
	S(p, path); S(n, name);
	key *k = regkey(hive, p, mask, 0);
	val **v = k ? findval(k, n) : NULL;
	if (!v || !*v) return 2;
	val *d = *v;
	*v = d->next;
	free(d->name); free(d->data); free(d);
	return 0;
}

/* RegCreateKeyEx: creates the missing keys along the path */
FN(jint, CreateRegKeyN)(JNIEnv *env, jclass c, jint hive, jstring path, jint mask) {
	S(p, path);
	return regkey(hive, p, mask, 1) ? 0 : 2;
}

/* deletes the key with all its subkeys and values */
FN(jint, DeleteRegKeyN)(JNIEnv *env, jclass c, jint hive, jstring path, jint mask) {
	char buf[4200];
	S(p, path);
	view(hive, p, mask, buf);
	char *leaf = strrchr(buf, '\\');
	if (leaf) *leaf++ = 0; else leaf = buf;
	key *parent = regkey(hive, leaf == buf ? "" : buf, 0, 0);
	if (!parent) return 2;
	for (key **k = &parent->sub; *k; k = &(*k)->next)
		if (!strcasecmp((*k)->name, leaf)) { key *d = *k; *k = d->next; freekey(d); return 0; }
	return 2;
}

/* the ClearCase Doctor logons key (HKLM) */
FN(jboolean, CreateCCDocLogonsKeyN)(JNIEnv *env, jclass c, jint mask) {
	return regkey(3, "SOFTWARE\\Atria\\ClearCase\\CurrentVersion\\CCDoctor\\Logons", mask, 1) != NULL;
}

/* ---- services: states are the Windows SERVICE_* values (1 stopped, 4 running);
 * MSUCCESS 0, MFAILURE 1 ---- */
typedef struct svc { char *name, *display, *exe, *deps, *user; int type, start, errctl, state; struct svc *next; } svc;
static svc *services;

static svc **findsvc(JNIEnv *env, jstring name) {
	S(n, name);
	svc **p = &services;
	while (*p && strcasecmp((*p)->name, n)) p = &(*p)->next;
	return p;
}

FN(jboolean, CheckIfServiceIsInstalled)(JNIEnv *env, jclass c, jstring name) {
	return *findsvc(env, name) != NULL;
}

FN(jint, GetServiceStatus)(JNIEnv *env, jclass c, jstring name) {
	svc *s = *findsvc(env, name);
	return s ? s->state : -1;
}

FN(jint, InstallServiceN)(JNIEnv *env, jclass c, jstring name, jstring display, jstring exe, jstring type,
		jstring start, jstring errctl, jstring deps, jstring user, jstring password) {
	svc **p = findsvc(env, name);
	if (*p) return 1;
	S(t, type); S(st, start); S(e, errctl);
	svc *s = *p = calloc(1, sizeof(svc));
	s->name = jdup(env, name); s->display = jdup(env, display); s->exe = jdup(env, exe);
	s->deps = jdup(env, deps); s->user = jdup(env, user);
	s->type = atoi(t); s->start = atoi(st); s->errctl = atoi(e);
	s->state = 1;
	return 0;
}

FN(jint, UninstallServiceN)(JNIEnv *env, jclass c, jstring name) {
	svc **p = findsvc(env, name), *s = *p;
	if (!s) return 1;
	*p = s->next;
	free(s->name); free(s->display); free(s->exe); free(s->deps); free(s->user); free(s);
	return 0;
}

/* a disabled (start type 4) or running service does not start */
FN(jint, StartServiceN)(JNIEnv *env, jclass c, jstring name) {
	svc *s = *findsvc(env, name);
	if (!s || s->start == 4 || s->state == 4) return 1;
	s->state = 4;
	return 0;
}

FN(jint, StopServiceN)(JNIEnv *env, jclass c, jstring name) {
	svc *s = *findsvc(env, name);
	if (!s || s->state != 4) return 1;
	s->state = 1;
	return 0;
}

/* ---- accounts: "." is the local computer; a domain is known once an account is
 * added to it. Return codes are the NERR_* values. ---- */
typedef struct account { char domain[MAX], name[MAX], secret[MAX]; int group, logon; struct account *next; } account;
typedef struct member { char domain[MAX], group[MAX], user[MAX]; struct member *next; } member;
static account *accounts;
static member *members;
static char domains[64][MAX];
static int ndomains;

#define NERR_GroupNotFound 2220
#define NERR_UserNotFound 2221
#define NERR_GroupExists 2223
#define NERR_UserExists 2224
#define NERR_UserInGroup 2236

static const char *dom(const char *d) { return *d ? d : "."; }

static account **findacct(const char *d, const char *name, int group) {
	account **p = &accounts;
	while (*p && (strcasecmp((*p)->domain, dom(d)) || strcasecmp((*p)->name, name) || (*p)->group != group)) p = &(*p)->next;
	return p;
}

static member **findmember(const char *d, const char *group, const char *user) {
	member **p = &members;
	while (*p && (strcasecmp((*p)->domain, dom(d)) || strcasecmp((*p)->group, group) || strcasecmp((*p)->user, user))) p = &(*p)->next;
	return p;
}

static int domainknown(const char *d) {
	for (int i = 0; i < ndomains; i++) if (!strcasecmp(domains[i], d)) return 1;
	return 0;
}

static int addacct(const char *d, const char *name, const char *secret, int group) {
	account **p = findacct(d, name, group);
	if (*p) return group ? NERR_GroupExists : NERR_UserExists;
	*p = calloc(1, sizeof(account));
	snprintf((*p)->domain, MAX, "%s", dom(d));
	snprintf((*p)->name, MAX, "%s", name);
	snprintf((*p)->secret, MAX, "%s", secret);
	(*p)->group = group;
	if (strcmp(dom(d), ".") && !domainknown(d) && ndomains < 64) snprintf(domains[ndomains++], MAX, "%s", d);
	return 0;
}

static int addmember(const char *d, const char *user, const char *group) {
	if (!*findacct(d, group, 1)) return NERR_GroupNotFound;
	if (!*findacct(d, user, 0)) return NERR_UserNotFound;
	member **m = findmember(d, group, user);
	if (*m) return NERR_UserInGroup;
	*m = calloc(1, sizeof(member));
	snprintf((*m)->domain, MAX, "%s", dom(d));
	snprintf((*m)->group, MAX, "%s", group);
	snprintf((*m)->user, MAX, "%s", user);
	return 0;
}

/* the local computer holds this process's user, an administrator when it runs as root */
JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
	struct passwd *pw = getpwuid(geteuid());
	addacct(".", "Administrators", "", 1);
	if (pw) {
		addacct(".", pw->pw_name, "", 0);
		if (geteuid() == 0) addmember(".", pw->pw_name, "Administrators");
	}
	return JNI_VERSION_1_6;
}

FN(jint, AddGroupN)(JNIEnv *env, jclass c, jstring domain, jstring name, jstring comment) {
	S(d, domain); S(n, name); S(m, comment);
	return addacct(d, n, m, 1);
}

FN(jint, DeleteGroupN)(JNIEnv *env, jclass c, jstring name) {
	S(n, name);
	account **p = findacct(".", n, 1), *g = *p;
	if (!g) return NERR_GroupNotFound;
	*p = g->next;
	free(g);
	for (member **m = &members; *m;)
		if (!strcmp((*m)->domain, ".") && !strcasecmp((*m)->group, n)) { member *d = *m; *m = d->next; free(d); }
		else m = &(*m)->next;
	return 0;
}

FN(jboolean, GroupExistsN)(JNIEnv *env, jclass c, jstring domain, jstring name) {
	S(d, domain); S(n, name);
	return *findacct(d, n, 1) != NULL;
}

FN(jint, AddUserN)(JNIEnv *env, jclass c, jstring domain, jstring user, jstring password) {
	S(d, domain); S(u, user); S(p, password);
	return addacct(d, u, p, 0);
}

FN(jboolean, UserExistsN)(JNIEnv *env, jclass c, jstring domain, jstring user) {
	S(d, domain); S(u, user);
	return *findacct(d, u, 0) != NULL;
}

FN(jboolean, ValidateUserCredentialsN)(JNIEnv *env, jclass c, jstring domain, jstring user, jstring password) {
	S(d, domain); S(u, user); S(p, password);
	account *a = *findacct(d, u, 0);
	return a && !strcmp(a->secret, p);
}

FN(jint, AddUserToGroupN)(JNIEnv *env, jclass c, jstring domain, jstring user, jstring group) {
	S(d, domain); S(u, user); S(g, group);
	return addmember(d, u, g);
}

FN(jboolean, UserInGroupN)(JNIEnv *env, jclass c, jstring domain, jstring user, jstring group) {
	S(d, domain); S(u, user); S(g, group);
	return *findmember(d, g, u) != NULL;
}

FN(jboolean, HasServiceLogonRightN)(JNIEnv *env, jclass c, jstring domain, jstring user) {
	S(d, domain); S(u, user);
	account *a = *findacct(d, u, 0);
	return a && a->logon;
}

FN(jboolean, GrantServiceLogonRightN)(JNIEnv *env, jclass c, jstring domain, jstring user) {
	S(d, domain); S(u, user);
	account *a = *findacct(d, u, 0);
	if (a) a->logon = 1;
	return a != NULL;
}

FN(jboolean, DomainExistsN)(JNIEnv *env, jclass c, jstring domain) {
	S(d, domain);
	return domainknown(d);
}

FN(jobjectArray, GetDomainsN)(JNIEnv *env, jclass c) {
	char *names[64];
	for (int i = 0; i < ndomains; i++) names[i] = domains[i];
	return strarray(env, names, ndomains);
}

/* is this process's user a member of the group? */
FN(jboolean, ProcessRunningInGroupN)(JNIEnv *env, jclass c, jstring domain, jstring group) {
	S(d, domain); S(g, group);
	struct passwd *pw = getpwuid(geteuid());
	return pw && *findmember(d, g, pw->pw_name) != NULL;
}

/* ---- folder permissions: GENERIC_READ/WRITE/EXECUTE/ALL of a local group become the
 * folder tree's group permission bits ---- */
static mode_t granted;

static int grant(const char *path, const struct stat *st, int flag, struct FTW *ftw) {
	chmod(path, (st->st_mode & 07777) | granted);
	return 0;
}

FN(jint, SetFolderPermissions)(JNIEnv *env, jclass c, jstring folder, jstring group, jlong mask) {
	S(f, folder); S(g, group);
	if (!*findacct(".", g, 1)) return 1332; /* ERROR_NONE_MAPPED */
	granted = (mask & 0x80000000L ? S_IRGRP : 0) | (mask & 0x40000000L ? S_IWGRP : 0)
			| (mask & 0x20000000L ? S_IXGRP : 0) | (mask & 0x10000000L ? S_IRWXG : 0);
	return nftw(f, grant, 16, FTW_PHYS) ? errno : 0;
}

/* ---- paths, files ---- */
FN(jstring, ConvertLongPathToShortPath)(JNIEnv *env, jclass c, jstring path) {
	return path;
}

static unsigned char *readfile(const char *path, long *n) {
	struct stat st;
	FILE *f = stat(path, &st) || !S_ISREG(st.st_mode) ? NULL : fopen(path, "rb");
	if (!f) return NULL;
	*n = st.st_size;
	unsigned char *b = malloc(*n + 1);
	if (fread(b, 1, *n, f) != (size_t) *n) { free(b); b = NULL; }
	fclose(f);
	return b;
}

static unsigned rd16(const unsigned char *p) { return p[0] | p[1] << 8; }
static unsigned rd32(const unsigned char *p) { return rd16(p) | rd16(p + 2) << 16; }

/* segment 0..3 of dwFileVersionMS/LS (major, minor, revision, service); -1 without a block */
FN(jlong, GetFileVersionInfoSegmentN)(JNIEnv *env, jclass c, jstring path, jint segment) {
	S(p, path);
	long n;
	unsigned char *b = readfile(p, &n);
	jlong ret = -1;
	for (long i = 0; b && segment >= 0 && segment < 4 && i + 16 <= n; i++)
		if (rd32(b + i) == 0xFEEF04BD) {
			unsigned v = rd32(b + i + 8 + (segment / 2) * 4);
			ret = segment % 2 ? v & 0xFFFF : v >> 16;
			break;
		}
	free(b);
	return ret;
}

static jstring lstr(JNIEnv *env, const unsigned char *p, int len, int wide) {
	jchar buf[len + 1];
	for (int i = 0; i < len; i++) buf[i] = wide ? rd16(p + 2 * i) : p[i];
	return (*env)->NewString(env, buf, len);
}

/* [0] arguments, [1] target, [2] working directory, [3] icon location, [4] description;
 * null if the file is no Shell Link */
FN(jobjectArray, GetShortcutInfo)(JNIEnv *env, jclass c, jstring path) {
	static const unsigned char clsid[16] = {1, 0x14, 2, 0, 0, 0, 0, 0, 0xC0, 0, 0, 0, 0, 0, 0, 0x46};
	static const int slot[5] = {4, 1, 2, 0, 3}; /* NAME, RELATIVE_PATH, WORKING_DIR, ARGUMENTS, ICON */
	S(p, path);
	long n, o = 0x4C;
	unsigned char *b = readfile(p, &n);
	jobjectArray ret = NULL;
	if (!b || n < 0x4C || rd32(b) != 0x4C || memcmp(b + 4, clsid, 16)) goto done;
	unsigned flags = rd32(b + 0x14);
	jstring out[5] = {0};
	if (flags & 1) o += 2 + (o + 2 <= n ? rd16(b + o) : 0);
	if (flags & 2) {
		if (o + 28 > n || o + rd32(b + o) > n) goto done;
		unsigned char *li = b + o, *base = li + rd32(li + 16), *suffix = li + rd32(li + 24);
		if (rd32(li + 8) & 1 && rd32(li + 16) < rd32(li) && rd32(li + 24) < rd32(li)) {
			char target[8192];
			int len = snprintf(target, sizeof target, "%.*s%.*s", (int) strnlen((char *) base, b + n - base), base,
					(int) strnlen((char *) suffix, b + n - suffix), suffix);
			out[1] = lstr(env, (unsigned char *) target, len, 0);
		}
		o += rd32(li);
	}
	for (int i = 0; i < 5; i++)
		if (flags & (4 << i)) {
			if (o + 2 > n) goto done;
			int len = rd16(b + o), size = flags & 0x80 ? 2 * len : len;
			if (o + 2 + size > n) goto done;
			if (!out[slot[i]]) out[slot[i]] = lstr(env, b + o + 2, len, flags & 0x80);
			o += 2 + size;
		}
	ret = (*env)->NewObjectArray(env, 5, (*env)->FindClass(env, "java/lang/String"), NULL);
	for (int i = 0; i < 5; i++) (*env)->SetObjectArrayElement(env, ret, i, out[i]);
done:
	free(b);
	return ret;
}

/* ---- processes, from /proc ---- */
static int under(const char *link, const char *dir) {
	char buf[4096];
	ssize_t len = readlink(link, buf, sizeof buf - 1);
	if (len < 0 || !*dir) return 0;
	buf[len] = 0;
	return !strncmp(buf, dir, strlen(dir));
}

/* the processes whose program lies under installPath or that hold a file open under logsPath */
FN(jobject, GetRunningProcessesN)(JNIEnv *env, jclass c, jstring installPath, jstring logsPath) {
	S(inst, installPath); S(logs, logsPath);
	int n = 0, cap = 16;
	jlong *ids = malloc(cap * sizeof(jlong));
	char **exes = malloc(cap * sizeof(char *)), link[64], exe[4096];
	DIR *proc = opendir("/proc");
	for (struct dirent *e; proc && (e = readdir(proc));) {
		long pid = atol(e->d_name);
		if (pid <= 0) continue;
		snprintf(link, sizeof link, "/proc/%ld/exe", pid);
		ssize_t len = readlink(link, exe, sizeof exe - 1);
		if (len < 0) continue;
		exe[len] = 0;
		int found = *inst && !strncmp(exe, inst, strlen(inst));
		snprintf(link, sizeof link, "/proc/%ld/fd", pid);
		DIR *fds = found || !*logs ? NULL : opendir(link);
		for (struct dirent *f; fds && !found && (f = readdir(fds));) {
			char fd[320];
			snprintf(fd, sizeof fd, "%s/%s", link, f->d_name);
			found = under(fd, logs);
		}
		if (fds) closedir(fds);
		if (!found) continue;
		if (n == cap) { cap *= 2; ids = realloc(ids, cap * sizeof(jlong)); exes = realloc(exes, cap * sizeof(char *)); }
		ids[n] = pid;
		exes[n++] = strdup(exe);
	}
	if (proc) closedir(proc);
	jlongArray idArray = (*env)->NewLongArray(env, n);
	(*env)->SetLongArrayRegion(env, idArray, 0, n, ids);
	jobjectArray exeArray = strarray(env, exes, n);
	for (int i = 0; i < n; i++) free(exes[i]);
	free(ids);
	free(exes);
	jclass cls = (*env)->FindClass(env, "com/ibm/common/install/win32/ProcessesInfo");
	return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "([J[Ljava/lang/String;)V"), idArray, exeArray);
}

FN(jboolean, ProcessExistsN)(JNIEnv *env, jclass c, jlong pid) {
	char path[64];
	snprintf(path, sizeof path, "/proc/%lld", (long long) pid);
	return pid > 0 && access(path, F_OK) == 0;
}

FN(jint, StopProcessN)(JNIEnv *env, jclass c, jlong pid) {
	if (pid <= 0) return 87; /* ERROR_INVALID_PARAMETER, where kill() would reach a process group */
	return kill((pid_t) pid, SIGKILL) ? errno : 0;
}

FN(jlong, GetCurrentProcIdN)(JNIEnv *env, jclass c) {
	return getpid();
}
